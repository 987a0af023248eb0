/*
 * ListView form of the pull-to-refresh container: it builds the list, answers the top and bottom
 * edge checks from the list's child positions, and passes adapter, click and empty-view calls
 * through. It also listens to its own scrolling, so that a load-more listener is called when
 * scrolling settles near the end.
 */
package com.velmetia.oldmaster.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的列表；滚动停在最后一项时通知 OnLastItemVisibleListener（加载更多）
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements
		AbsListView.OnScrollListener {

	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		// 列表第 0 行留给刷新提示，所以列表点击位置比数据下标多一
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		// 第 0 行高度为 0，滚出后不再布局，所以第 1 行顶在上沿时也已到顶
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() <= 1 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int count = listView.getChildCount();
		// An empty list counts as being at the bottom. Otherwise the last adapter position,
		// headers included, must be visible and its row must fit inside the list's height.
		return count == 0
				|| (listView.getLastVisiblePosition() == listView.getCount() - 1
						&& listView.getChildAt(count - 1).getBottom() <= listView.getHeight());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	/** 列表为空时显示，放在列表上层 */
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() == null) {
			// The view is added above the list only when it has no parent yet, so passing the same
			// view twice does not add it twice.
			refreshableViewWrapper.addView(emptyView);
		}
		getRefreshableView().setEmptyView(emptyView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Fires one row early: with 16 rows, first visible 10 and 5 visible, 15 >= 15, so the flag
		// is set while the last row is still just below.
		lastItemVisible = totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs only when scrolling comes to rest, and each such stop near the end calls the
		// listener again.
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible
				&& onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
	}
}
