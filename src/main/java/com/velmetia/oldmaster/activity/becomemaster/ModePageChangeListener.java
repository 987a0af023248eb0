/*
 * Forwards each page selection in a ModeSelectActivity pager to its selectTab, so swiping
 * highlights the matching tab; scroll callbacks are ignored.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.support.v4.view.ViewPager;

class ModePageChangeListener implements ViewPager.OnPageChangeListener {

	final ModeSelectActivity activity;

	ModePageChangeListener(ModeSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
