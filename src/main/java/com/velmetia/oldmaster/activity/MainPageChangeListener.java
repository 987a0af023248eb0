/*
 * Keeps the main screen's radio tabs in step with the pager. Each selected index checks the tab at
 * that position in the fragment list (0 home, 1 square, 2 topic, 3 my). Other positions and all
 * scroll events do nothing.
 */
package com.velmetia.oldmaster.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainActivity activity;

	MainPageChangeListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.homeTab.setChecked(true);
			break;
		case 1:
			activity.squareTab.setChecked(true);
			break;
		case 2:
			activity.topicTab.setChecked(true);
			break;
		case 3:
			activity.myTab.setChecked(true);
			break;
		}
	}
}
