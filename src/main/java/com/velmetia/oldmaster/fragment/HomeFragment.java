/*
 * Builds the home screen: a pull-to-refresh expert list whose header holds an auto-scrolling
 * banner pager. onCreateView wires the list and starts the first load. load sends pageIndex and a
 * page size of 15 to the hall index endpoint, and HomeLoadCallback receives the reply together
 * with the refresh flag. showAds and showExperts put the parts of that reply on screen, while
 * scrollRunnable on handler drives the banner until the view is destroyed.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.adapter.BannerPagerAdapter;
import com.velmetia.oldmaster.adapter.IndexExpertAdapter;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.IndexResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页：列表头部是自动轮播的广告，下面是专家列表
 */
public class HomeFragment extends BaseFragment {

	PullToRefreshListView listView;
	IndexExpertAdapter adapter;
	int pageIndex = 1;
	long lastClickTime = 0;
	String eventLabel;
	String eventPage;

	ViewPager bannerPager;
	boolean bannerPaused = false;
	Handler handler = new Handler();
	Runnable scrollRunnable = new BannerAutoScroller(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		eventLabel = getString(R.string.menu_home);
		eventPage = getString(R.string.eventPageHome);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.home_list);
		// The banner becomes a second list header after the empty one that PullToRefreshListView
		// adds, so the first expert sits at list position 2.
		View headerView = inflater.inflate(R.layout.home_banner_header, null, false);
		bannerPager = (ViewPager) headerView.findViewById(R.id.banner_pager);
		listView.getRefreshableView().addHeaderView(headerView);

		adapter = new IndexExpertAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new HomeRefreshListener(this));
		listView.setOnItemClickListener(new HomeItemClickListener(this));
		load(true);
		return rootView;
	}

	void load(boolean refresh) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", pageIndex + "");
		// The same 15 is the full-page size that showExperts compares against when it decides
		// whether pull-up paging stays on.
		params.put("pageSize", 15 + "");

		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.hallIndexUrl);
		task.setParams(params);
		task.setResponseClass(IndexResponse.class);
		trackThread(TaskUtil.startTask(task, new HomeLoadCallback(this, task, refresh)));
	}

	void showAds(ArrayList<IndexResponse.AdListInfo> ads) {
		if (ads == null || ads.isEmpty()) {
			return;
		}
		bannerPager.setAdapter(new BannerPagerAdapter(getChildFragmentManager(), ads));
		// Removing first keeps a single pending scroll, so a repeated reply does not stack several
		// timers; the first automatic step comes 3000 ms later.
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, 3000L);
	}

	void showExperts(boolean refresh, ArrayList<IndexResponse.ExpertInfo> experts) {
		// A short page means nothing more to fetch: 7 experts leave only pull-down refresh, while
		// exactly 15 enable pull-up as well.
		if (experts == null || experts.size() < 15) {
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			listView.setMode(Mode.BOTH);
		}
		adapter.updateData(refresh, experts);
	}

	@Override
	public void onResume() {
		super.onResume();
		bannerPaused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		bannerPaused = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the pending banner step so that it does not run against a destroyed view.
		handler.removeCallbacks(scrollRunnable);
	}
}
