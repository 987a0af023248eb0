/*
 * Gives a ViewPager its pages from a fragment list that setFragments replaces, with getCount and
 * getItem both reading that list.
 */
package com.velmetia.oldmaster.ui.options;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {

    //Fragment数组用来存放每一页要显示的内容
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentListAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * 获取当前位置对应的Fragment对象
     */
    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and getCount() minus one.
        return fragments.get(position);
    }

    /**
     * 设置数据
     * 给适配器设置内容,就是那几个子页面的内容
     * @param fragments
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        // The list is emptied first and then refilled by copying. A null argument therefore leaves
        // zero pages, and the caller's list object is never kept.
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    /**
     * 返回总页数
     */
    @Override
    public int getCount() {
        return this.fragments.size();
    }

}
