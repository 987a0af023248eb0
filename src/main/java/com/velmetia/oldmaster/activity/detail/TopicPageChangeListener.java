/*
 * Keeps TopicDetailActivity's tab colors and cursor in step with swipes. Each selected page index
 * goes to colorTabs and then moveCursor, while scroll progress and scroll-state changes are
 * ignored.
 */
package com.velmetia.oldmaster.activity.detail;

import android.support.v4.view.ViewPager;

public class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicDetailActivity activity;

    public TopicPageChangeListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.colorTabs(position);
        activity.moveCursor(position);
    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

}
