/*
 * Supplies home-page banner pages to a ViewPager, building a BannerFragment from each ad's picture
 * and link. A very large page count combined with the modulo in getItem makes the ads repeat, so
 * swiping appears endless.
 */
package com.velmetia.oldmaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velmetia.oldmaster.fragment.BannerFragment;
import com.velmetia.oldmaster.task.protocol.data.IndexResponse;

import java.util.ArrayList;

/**
 * 描述：首页banner的ViewPager适配器
 */
public class BannerPagerAdapter extends FragmentPagerAdapter {

	ArrayList<IndexResponse.AdListInfo> ads = new ArrayList<IndexResponse.AdListInfo>();
	
	public BannerPagerAdapter(FragmentManager fm, ArrayList<IndexResponse.AdListInfo> list) {
		super(fm);
		this.ads = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Maps the virtual page to an ad index, e.g. with 3 ads page 7 becomes 7 % 3 = 1; the list
		// must hold at least one ad or the modulo divides by zero.
		position = position % ads.size();
		BannerFragment fragment = new BannerFragment();
		fragment.setPosition(position);
		fragment.setImageUrl(ads.get(position).pic);
		fragment.setActionUrl(ads.get(position).link);
		return fragment;
	}

	/**
	 * 页数取大值，配合取模实现循环滚动
	 */
	@Override
	public int getCount() {
		return 100000;
	}
}
