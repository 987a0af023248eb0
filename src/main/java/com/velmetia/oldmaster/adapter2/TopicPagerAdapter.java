/*
 * Pager adapter backed by an internal fragment list. setFragments replaces the list, getCount
 * reports its size and getItem returns the fragment at an index. The FragmentPagerAdapter base
 * decides when getItem is called.
 */
package com.velmetia.oldmaster.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velmetia.oldmaster.utils.Logger;

import java.util.ArrayList;

/**
 * 话题详情ViewPager适配器
 *
 */
public class TopicPagerAdapter extends FragmentPagerAdapter {

    /** 日志标志*/
    private String                       logTag    = TopicPagerAdapter.class
                                                           .getSimpleName();

    /** 包含的页面 */ 
    private ArrayList<Fragment>          fragments = new ArrayList<Fragment>();

    public TopicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        // Logged on each call, which shows when the base class creates a page.
        Logger.debug(logTag, "getItem i = " + i);

        // The index must be below getCount(). Anything else makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return fragments.get(i);
    }

    /**
     * 设置页面列表
     *
     * @param values
     */
    public void setFragments(ArrayList<Fragment> values) {
        // The list is cleared first, so null leaves the pager with no pages. The caller's list is
        // copied, so later edits to it are not seen here.
        fragments.clear();

        if (values != null) {
            fragments.addAll(values);
        }
    }

    @Override
    public int getCount() {
        // Matches the copied list, e.g. 3 after setFragments with three fragments and 0 after
        // setFragments(null).
        return fragments.size();
    }

}
