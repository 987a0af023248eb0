/*
 * Turns pull gestures on the home list into loads: pull-down sets pageIndex back to 1 and calls
 * load(true), pull-up raises pageIndex and calls load(false).
 */
package com.velmetia.oldmaster.fragment;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;

class HomeRefreshListener implements OnRefreshListener2<ListView>  {
	final HomeFragment fragment;

	HomeRefreshListener(HomeFragment homefragment) {
		this.fragment = homefragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		fragment.pageIndex = 1;
  		//刷新
		fragment.load(true);
	}

	/**
	 * Because the increment comes first, the first pull-up after a refresh moves pageIndex to 2.
	 */
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		fragment.pageIndex++;
		//加载更多
		fragment.load(false);
	}
}
