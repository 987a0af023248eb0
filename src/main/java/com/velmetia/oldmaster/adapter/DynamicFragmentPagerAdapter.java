package com.velmetia.oldmaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.z;

import java.util.ArrayList;

public class DynamicFragmentPagerAdapter extends z {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	public DynamicFragmentPagerAdapter(n fm) {
		super(fm);
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	/**
	 * Copies the given fragments into the adapter's own list. A null argument leaves it empty.
	 */
	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments.clear();
		if (fragments != null) {
			this.fragments.addAll(fragments);
		}
	}
	
	@Override
	public int b() {
		// Follows the current list, so it changes after setFragments.
		return fragments.size();
	}
}
