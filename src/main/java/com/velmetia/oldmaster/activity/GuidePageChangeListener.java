package com.velmetia.oldmaster.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuidePageActivity activity;

	GuidePageChangeListener(final GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// On any scroll-state change, enterMain runs when rightEdge exists and is still glowing
		// (an over-scroll past the last page).
		if (activity.rightEdge != null && !activity.rightEdge.isFinished()) {
			activity.enterMain();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The enter button is hidden on page 2 and shown on every other page.
		if (position == 2) {
			activity.enterButton.setVisibility(View.GONE);
		} else {
			activity.enterButton.setVisibility(View.VISIBLE);
		}
	}
}
