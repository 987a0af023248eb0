/*
 * Pages through a replaceable set of fragments kept in the adapter's own list; setFragments swaps
 * the whole set, and getItem and getCount read from that list.
 */
package com.velmetia.oldmaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class DynamicFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	public DynamicFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		// Copies into the adapter's own list rather than keeping the caller's list; a null
		// argument leaves the pager empty.
		this.fragments.clear();
		if (fragments != null) {
			this.fragments.addAll(fragments);
		}
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
}
