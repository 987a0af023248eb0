/*
 * Lists the comments of one topic below a header titled for comments. setTopicId must run before
 * onCreateView, because initViews hands topicId to the adapter when it creates it.
 * adapter.initListView then takes over the list.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.adapter2.TopicCommentAdapter;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.utils.DisplayUtils;

public class TopicCommentFragment extends BaseFragment {

	private View rootView;

	/**
	 * Stays 0 until setTopicId is called.
	 */
	private int topicId;
	private PullToRefreshListView commentList;

	private TopicCommentAdapter adapter;

	private void initViews() {
		commentList = (PullToRefreshListView) rootView.findViewById(R.id.comment_list);
		adapter = new TopicCommentAdapter(getActivity());
		adapter.setTopicId(topicId);
		ListView refreshList = commentList.getRefreshableView();

		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_list_header, null, false);
		TextView titleText = (TextView) headerView.findViewById(R.id.c_wrap_content_btn);
		// Padding is given in dp and converted to pixels: 15 left, 10 top, 0 right and 15 bottom.
		titleText.setPadding(DisplayUtils.dpToPx(15.0F), DisplayUtils.dpToPx(10.0F), 0, DisplayUtils.dpToPx(15.0F));
		titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleText.setText(R.string.detail_comment_title);
		titleText.setTextColor(getResources().getColor(R.color.black));

		// The header is added to the inner ListView before initListView receives the list.
		refreshList.addHeaderView(headerView);

		adapter.initListView(commentList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.service_comments_list_layout, null, false);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		initViews();
		return rootView;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
