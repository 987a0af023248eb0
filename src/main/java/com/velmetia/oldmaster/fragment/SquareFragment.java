/*
 * Shows a paged list of experts under a header of six category tabs, some of which carry hot
 * badges. onCreateView inflates the page, initViews builds the header and attaches the adapter and
 * listeners, and then loadExperts fetches the first page for every type. Tab i selects expertType
 * i - 1, so tab 0 sends -1. Choosing a tab restyles all six tabs, resets pageIndex to 1, scrolls
 * to the top and reloads. Results come back through SquareLoadCallback, and showExperts and
 * updateHotTypes apply the list and the hot types to the views.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.adapter.ExpertListAdapter;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse.ExpertListInfo;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse.ExpertTypeInfo;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SquareFragment extends BaseFragment implements View.OnClickListener {
	PullToRefreshListView pullRefreshList;
	ExpertListAdapter adapter;
	/**
	 * Page number sent with each request. It starts at 1, and selectTab resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * -1 matches tab 0 as the starting tab. selectTab stores position - 1, which gives -1 to 4
	 * across the six tabs.
	 */
	private int expertType = -1;
	/**
	 * These three arrays and both drawable id arrays are indexed by tab, so index i belongs to
	 * square_tab_i. All of them have six slots.
	 */
	private ImageView[] tabIcons = new ImageView[6];
	private ImageView[] hotBadges = new ImageView[6];
	private TextView[] tabTitles = new TextView[6];
	private int[] normalTabIconIds = new int[] { R.drawable.tab_icon_0_normal, R.drawable.tab_icon_1_normal, R.drawable.tab_icon_2_normal, R.drawable.tab_icon_3_normal, R.drawable.tab_icon_4_normal,
			R.drawable.tab_icon_5_normal };
	private int[] selectedTabIconIds = new int[] { R.drawable.tab_icon_0_selected, R.drawable.tab_icon_1_selected, R.drawable.tab_icon_2_selected, R.drawable.tab_icon_3_selected,
			R.drawable.tab_icon_4_selected, R.drawable.tab_icon_5_selected };

	private View rootView;

	/**
	 * The header is inflated without a parent and added to the inner ListView before the adapter
	 * is set. Both listeners receive this fragment.
	 */
	private void initViews() {

		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.refresh_list);

		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.square_list_header, null, false);

		ImageView tabIcon0 = (ImageView) headerView.findViewById(R.id.tab_icon_0);
		ImageView hotBadge0 = (ImageView) headerView.findViewById(R.id.hot_badge_0);
		TextView tabTitle0 = (TextView) headerView.findViewById(R.id.tab_title_0);

		ImageView tabIcon1 = (ImageView) headerView.findViewById(R.id.tab_icon_1);
		ImageView hotBadge1 = (ImageView) headerView.findViewById(R.id.hot_badge_1);
		TextView tabTitle1 = (TextView) headerView.findViewById(R.id.tab_title_1);

		ImageView tabIcon2 = (ImageView) headerView.findViewById(R.id.tab_icon_2);
		ImageView hotBadge2 = (ImageView) headerView.findViewById(R.id.hot_badge_2);
		TextView tabTitle2 = (TextView) headerView.findViewById(R.id.tab_title_2);

		ImageView tabIcon3 = (ImageView) headerView.findViewById(R.id.tab_icon_3);
		ImageView hotBadge3 = (ImageView) headerView.findViewById(R.id.hot_badge_3);
		TextView tabTitle3 = (TextView) headerView.findViewById(R.id.tab_title_3);

		ImageView tabIcon4 = (ImageView) headerView.findViewById(R.id.tab_icon_4);
		ImageView hotBadge4 = (ImageView) headerView.findViewById(R.id.hot_badge_4);
		TextView tabTitle4 = (TextView) headerView.findViewById(R.id.tab_title_4);

		ImageView tabIcon5 = (ImageView) headerView.findViewById(R.id.tab_icon_5);
		ImageView hotBadge5 = (ImageView) headerView.findViewById(R.id.hot_badge_5);
		TextView tabTitle5 = (TextView) headerView.findViewById(R.id.tab_title_5);

		tabIcons[0] = tabIcon0;
		tabIcons[1] = tabIcon1;
		tabIcons[2] = tabIcon2;
		tabIcons[3] = tabIcon3;
		tabIcons[4] = tabIcon4;
		tabIcons[5] = tabIcon5;

		hotBadges[0] = hotBadge0;
		hotBadges[1] = hotBadge1;
		hotBadges[2] = hotBadge2;
		hotBadges[3] = hotBadge3;
		hotBadges[4] = hotBadge4;
		hotBadges[5] = hotBadge5;

		tabTitles[0] = tabTitle0;
		tabTitles[1] = tabTitle1;
		tabTitles[2] = tabTitle2;
		tabTitles[3] = tabTitle3;
		tabTitles[4] = tabTitle4;
		tabTitles[5] = tabTitle5;

		headerView.findViewById(R.id.square_tab_0).setOnClickListener(this);
		headerView.findViewById(R.id.square_tab_1).setOnClickListener(this);
		headerView.findViewById(R.id.square_tab_2).setOnClickListener(this);
		headerView.findViewById(R.id.square_tab_3).setOnClickListener(this);
		headerView.findViewById(R.id.square_tab_4).setOnClickListener(this);
		headerView.findViewById(R.id.square_tab_5).setOnClickListener(this);

		listView = pullRefreshList.getRefreshableView();
		listView.addHeaderView(headerView);

		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.refresh_list);
		adapter = new ExpertListAdapter(getActivity());
		pullRefreshList.setAdapter(adapter);
		pullRefreshList.setOnRefreshListener(new SquareRefreshListener(this));
		pullRefreshList.setOnItemClickListener(new SquareItemClickListener(this));

	}

	// tab index i shows expert type i - 1
	private void updateHotBadges(String typeIds) {
		// typeIds is the comma-joined list from updateHotTypes. With "0,3", tabs 1 and 4 show
		// badges; an empty string hides all six. Each id is matched whole.
		for (int index = 0; index < tabTitles.length; index++) {
			// Tab 0 stands for id -1, so it shows a badge only if -1 appears in the list.
			if (Arrays.asList(typeIds.split(",")).contains((index - 1) + "")) {
				hotBadges[index].setVisibility(View.VISIBLE);
			} else {
				hotBadges[index].setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Joins the expertType of each entry whose isHot is 1 with commas, then drops the trailing
	 * comma. For types 0 (hot), 2 (not hot) and 3 (hot), the loop yields "0,3," and the trim gives
	 * "0,3". A null list, or one with no hot entry, gives "", which hides every badge because its
	 * split holds only an empty string.
	 */
	void updateHotTypes(ArrayList<ExpertTypeInfo> expertTypes) {
		String hotTypeIds = "";
		if (expertTypes != null) {
			int expertTypesCount = expertTypes.size();
			for (int i = 0; i < expertTypesCount; i++) {
				ExpertTypeInfo expertTypeInfo = expertTypes.get(i);
				if (expertTypeInfo.isHot == 1) {
					hotTypeIds += expertTypeInfo.expertType + ",";
				}
			}
			if (!TextUtils.isEmpty(hotTypeIds)) {
				hotTypeIds = hotTypeIds.substring(0, hotTypeIds.length() - 1);
			}
		}
		Logger.debug(SquareFragment.class.getSimpleName(), "hotIds = " + hotTypeIds);
		updateHotBadges(hotTypeIds);
	}

	/**
	 * Sends pageIndex, a page size of 15 and expertType, all as strings. The refresh flag is
	 * passed to SquareLoadCallback along with the task, and the thread is tracked and then
	 * started.
	 */
	void loadExperts(boolean refresh) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", 15 + "");
		params.put("expertType", expertType + "");

		HttpProtocolTask task = new HttpProtocolTask();

		task.setUrl(ApiEndpoints.hallExpertListUrl);
		task.setParams(params);
		task.setResponseClass(ExpertListResponse.class);
		TaskThread thread = TaskUtil.startTask(task, new SquareLoadCallback(this,task,refresh));
		trackThread(thread);
		startThread(thread);
	}
	

	/**
	 * A null page, or one shorter than the requested size of 15, leaves only pull-down refresh. A
	 * full page also enables pulling from the end. For example, 14 items give PULL_FROM_START and
	 * 15 give BOTH. The adapter receives the refresh flag together with the list.
	 */
	@SuppressWarnings("unchecked")
	void showExperts(boolean refresh, ArrayList<ExpertListInfo> experts) {
		if (experts == null || experts.size() < 15) {
			pullRefreshList.setMode(Mode.PULL_FROM_START);
		} else {
			pullRefreshList.setMode(Mode.BOTH);
		}
		if (adapter != null) {
			adapter.updateData(refresh, experts);
			adapter.notifyDataSetChanged();
		}
	}

	private ListView listView;
	long lastClickTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.square_fragment_page, container, false);
		lastClickTime = System.currentTimeMillis();
		initViews();
		// initViews runs before the first load, so the list and adapter exist when results are
		// shown.
		loadExperts(true);
		return rootView;
	}

	/**
	 * Expects a position from 0 to 5. The chosen tab gets its selected icon and color, and the
	 * others get the normal ones. getResources needs the fragment to be attached, and listView
	 * must already have been set by initViews.
	 */
	public void selectTab(int position) {
		int titlesCount = tabTitles.length;
		for (int index = 0; index < titlesCount; index++) {
			if (position == index) {
				tabIcons[index].setImageResource(selectedTabIconIds[index]);
				tabTitles[index].setTextColor(getResources().getColor(R.color.main_tab_color_selected));
			} else {
				tabIcons[index].setImageResource(normalTabIconIds[index]);
				tabTitles[index].setTextColor(getResources().getColor(R.color.main_tab_color_normal));
			}
		}

		expertType = position - 1;
		pageIndex = 1;
		listView.setSelection(0);
		loadExperts(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.square_tab_0:
			selectTab(0);
			break;
		case R.id.square_tab_1:
			selectTab(1);
			break;
		case R.id.square_tab_2:
			selectTab(2);
			break;
		case R.id.square_tab_3:
			selectTab(3);
			break;
		case R.id.square_tab_4:
			selectTab(4);
			break;
		case R.id.square_tab_5:
			selectTab(5);
			break;
		}
	}
}
