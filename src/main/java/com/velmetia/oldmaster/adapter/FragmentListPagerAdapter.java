package com.velmetia.oldmaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.w;

import java.util.List;

public class FragmentListPagerAdapter extends w {

	private n fragmentManager;
	private List<Fragment> fragments;

	public FragmentListPagerAdapter(n fm, List<Fragment> frags) {
		super(fm);
		fragmentManager = fm;
		this.fragments = frags;
	}
	
	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		// Fixed at 3 whatever fragments.size() is. fragments.get throws for any position past the
		// end of the list.
		return 3;
	}
	
}
