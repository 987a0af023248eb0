/*
 * Moves the fragment's banner pager forward one page every three seconds while bannerPaused is
 * false.
 */
package com.velmetia.oldmaster.fragment;

class BannerAutoScroller implements Runnable {

    final HomeFragment fragment;

    BannerAutoScroller(HomeFragment homefragment) {
        fragment = homefragment;
    }

    public void run() {
    	if (!fragment.bannerPaused) {
			int currentItem = fragment.bannerPager.getCurrentItem();
			fragment.bannerPager.setCurrentItem(currentItem + 1);
		}
		// Rescheduling happens even while paused, so the check repeats and scrolling resumes as
		// soon as bannerPaused clears.
		fragment.handler.postDelayed(fragment.scrollRunnable, 3000L);
    }
}
