/*
 * Pages through a fixed set of fragments supplied at construction.
 */
package com.velmetia.oldmaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager;
	private List<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> frags) {
		super(fm);
		fragmentManager = fm;
		this.fragments = frags;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The count is fixed at three, so the list passed in must hold at least three fragments,
		// and any beyond the third are never shown.
		return 3;
	}
	
}
