/*
 * Shows the user's account log as a paged pull-to-refresh list. onCreate builds the list and
 * adapter, then requests page pageIndex with 15 entries per page through an HTTP task whose result
 * goes to a BillLoadCallback built with this activity. Pull gestures go to a
 * BillPullRefreshListener, also built with this activity. The package-visible members (pageIndex,
 * listView, loadBills, updateBills, updateRefreshMode) are left open to those helpers.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.accountlog.AccountLogAdapter;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.GetAccLogListResponse;
import com.velmetia.oldmaster.task.protocol.data.GetAccLogListResponse.AccLogList;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;

import java.util.ArrayList;
import java.util.HashMap;

public class BillActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleBarSimple(getString(R.string.bill), R.layout.activity_bill, true, R.id.bill_titlebar);
		// initViews builds the list view and adapter, so it must run before the first load.
		initViews();
		loadBills(true, true);
	}
	
	/**
	 * Counts entries across all groups, not the groups themselves, and compares the total with the
	 * page size of 15. For example, groups of 6 and 5 entries give 11, below 15, so only pull-down
	 * stays enabled. A total of 15 or more enables both directions. A null list also leaves only
	 * pull-down.
	 */
	void updateRefreshMode(ArrayList<AccLogList> list) {
		if (list != null) {
			int total = 0;
			int size = list.size();
			for (int i = 0; i < size; i++)
				total += list.get(i).data.size();

			if (total < 15)
				listView.setMode(Mode.PULL_FROM_START);
			else
				listView.setMode(Mode.BOTH);		
		}
		else
			listView.setMode(Mode.PULL_FROM_START);
	}		

	/**
	 * Skips the update when the adapter is null, which can only happen before initViews has run.
	 */
	void updateBills(boolean refresh, ArrayList<AccLogList> bills) {
		if (adapter != null) {
			adapter.updateLogs(refresh, bills);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * pageIndex is read at call time, so callers must set it before calling. runTask is called
	 * only when progress is true, but the task is always passed to addThread.
	 */
	void loadBills(boolean refresh, boolean progress) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", pageIndex+"");
		params.put("pageSize", "15");
		params.put("dealType", "");
		
		HttpProtocolTask request = new HttpProtocolTask();
		request.setUrl(ApiEndpoints.accLogListUrl);
		request.setParams(params);
		request.setResponseClass(GetAccLogListResponse.class);
		TaskThread task = TaskUtil.startTask(request, new BillLoadCallback(this, request, refresh));
		if (progress)
			runTask(task);

		addThread(task);
	}
	
	private void initViews()
	{
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new AccountLogAdapter(this);
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new BillPullRefreshListener(this));
	}
	
	PullToRefreshListView listView;
	private AccountLogAdapter adapter;
	int pageIndex = 1;
	private ArrayList<AccLogList> bills = new ArrayList<AccLogList>();

}
