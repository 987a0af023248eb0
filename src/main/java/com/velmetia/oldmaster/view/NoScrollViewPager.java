/*
 * A ViewPager whose finger swiping can be switched off. While noScroll is set, both touch methods
 * return false without calling the pager. Drags are then neither intercepted nor used to turn
 * pages, and events stay with the children. setCurrentItem still changes pages from code.
 */
package com.velmetia.oldmaster.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 *
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Defaults to false, which keeps normal swiping.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves the whole gesture to the child views.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
