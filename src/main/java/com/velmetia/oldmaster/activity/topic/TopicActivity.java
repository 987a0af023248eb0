/*
 * Lists topics in a pull-to-refresh list fed by paged requests of 15, and lets each topic be
 * opened, edited or deleted through dialogs. loadTopics sends pageIndex and hands the task and the
 * refresh flag to TopicListRefreshCallback. showList and updateRefreshMode update the adapter and
 * the pull modes. Item clicks, long clicks and reason taps reach this activity through listener
 * classes that call its package-level methods.
 */
package com.velmetia.oldmaster.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.topic.TopicListAdapter;
import com.velmetia.oldmaster.dialog.ConfirmDialog;
import com.velmetia.oldmaster.dialog.MessagePopup;
import com.velmetia.oldmaster.dialog.OnMessageActionListener;
import com.velmetia.oldmaster.dialog.ThreeChoiceDialog;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicActivity extends BaseActivity implements
		OnMessageActionListener {
	private String TAG = TopicActivity.class.getSimpleName();
	/**
	 * Page sent by loadTopics, starting at 1. This class only resets it to 1, after the publish
	 * screen returns OK.
	 */
	int pageIndex = 1;
	private ConfirmDialog actionDialog;
	private ThreeChoiceDialog confirmDialog;
	private MessagePopup reasonPopup;
	private TextView emptyView;
	PullToRefreshListView topicList;
	TopicListAdapter adapter;

	private ArrayList<GetTopicListResponse.TopicListInfo> topicItems = new ArrayList<GetTopicListResponse.TopicListInfo>();
	/**
	 * Points at the most recently created instance and is set at the end of onCreate.
	 */
	public static TopicActivity instance;

	/**
	 * Deletes one topic. Only topicId goes to the server, while the list position goes to
	 * DeleteTopicCallback.
	 */
	void onDelete(int position, int topicId) {

		HttpProtocolTask task = new HttpProtocolTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("topicId", topicId + "");
		task.setParams(params);
		task.setUrl(ApiEndpoints.deleteTopicUrl);
		task.setResponseClass(BaseResponse.class);

		TaskThread taskThread = TaskUtil.startTask(task,
				new DeleteTopicCallback(this, position));
		this.addThread(taskThread);
		this.runTask(taskThread);
	}

	@Override
	protected void onSubtitleClick() {
		super.onSubtitleClick();
		// Opens the publish screen with no topic, so it starts in create mode; request code 0
		// brings a reload on RESULT_OK.
		openPublishTopic(null);
	}

	/**
	 * Does nothing when no popup exists. Dropping the reference lets the next showReasonPopup
	 * build a fresh popup.
	 */
	private void dismissReasonPopup() {
		if (reasonPopup != null) {
			reasonPopup.dismiss();
			reasonPopup = null;
		}
	}

	void openPublishTopic(GetTopicListResponse.TopicListInfo topicInfo) {
		Intent intent = new Intent();
		if (topicInfo != null) {
			intent.putExtra(
					PublishTopicActivity.EXTRA_TOPIC_INFO,
					topicInfo);
		}
		intent.setClass(this, PublishTopicActivity.class);
		startActivityForResult(intent, 0);
	}

	void showReasonPopup(String reason, View view) {
		// A new popup is built for each tap, so it shows the tapped topic's reason.
		dismissReasonPopup();
		Logger.debug("reason", reason);
		reasonPopup = new MessagePopup(this, reason);
		// Placed at the bottom left of the window that holds view, with no offset.
		reasonPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		reasonPopup.setFocusable(false);
	}

	void showActionDialog(String leftString, String rightString,
			int position, GetTopicListResponse.TopicListInfo topicInfo) {
		// Built once and reused, and each call replaces the listeners so they act on the latest
		// position and topic; the same holds for confirmDialog.
		if (actionDialog == null)
			actionDialog = new ConfirmDialog(this);
		actionDialog.setButtonTexts(leftString, rightString);
		actionDialog.setRightListener(new TopicDeleteConfirmListener(this,
				position, topicInfo));
		actionDialog.setLeftListener(new TopicOpenAction(this, topicInfo));
		actionDialog.show();
	}

	void showConfirmDialog(String title, String leftString,
			String rightString, int position, GetTopicListResponse.TopicListInfo topicInfo) {
		if (confirmDialog == null)
			confirmDialog = new ThreeChoiceDialog(this);
		confirmDialog.setTexts(title, leftString, rightString);
		confirmDialog.setLeftColor(getResources().getColor(
				R.color.blue));
		// Only the left button gets a listener here, built with the position and topic to act on.
		confirmDialog.setLeftListener(new TopicDeleteAction(this,
				position, topicInfo));

		confirmDialog.show();
	}

	/**
	 * Only redraws from the adapter's current data and sends no request; onResume calls it each
	 * time.
	 */
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 处理上拉/下拉时，按钮状态的变化
	 * 
	 * @param topics
	 */
	void updateRefreshMode(ArrayList<GetTopicListResponse.TopicListInfo> topics) {
		if (topics != null) {
			// Fewer items than the page size of 15 means no further page, so pull-up loading is
			// turned off: 15 items keep BOTH, while 14 leave pull-down only. A null list also
			// leaves pull-down only.
			if (topics.size() < 15) {
				topicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				topicList.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			topicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	void showList(boolean refresh,ArrayList<GetTopicListResponse.TopicListInfo> topics) {
		// Only a refresh with no topics shows the empty view; an empty load-more page falls to the
		// else and goes to the adapter.
		if (refresh && (topics == null || topics.size() == 0)) {
			// show empty view
			topicList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			String text = getString(R.string.topic_empty_tip)
					+ "<font color=\"blue\">"
					+ getString(R.string.topic_empty_create)
					+ "</font>";

			// The HTML markup shows the create part in blue, and TopicClickListener handles taps
			// on this view.
			emptyView.setText(Html.fromHtml(text));
		} else {
			if (adapter != null) {
				// Shows the list again, and hides the empty view, in case an earlier empty refresh
				// swapped them.
				topicList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				// update ui
				adapter.updateTopics(refresh, topics);
				adapter.notifyDataSetChanged();
			}
		}
	}

	// 具体点击某一个话题，调到话题详情页
	void openTopicDetail(GetTopicListResponse.TopicListInfo topicInfo) {

		// Removes this topic's stored entry from AppPrefs before the detail screen opens.
		AppPrefs.removeTopic(topicInfo.topicId);

		ExpertDetailResponse.TopicItem topic = new ExpertDetailResponse.TopicItem();
		topic.content = topicInfo.topicContent;
		topic.price = topicInfo.price;
		topic.topicTitle = topicInfo.topicTitle;
		topic.canAppointment = topicInfo.canAppointment;
		topic.topicId = topicInfo.topicId;

		Intent intent = new Intent();
		intent.setClass(this, TopicDetailActivity.class);
		// The detail screen receives the source string "list", the topic id, and the current user
		// id as expertUserId.
		intent.putExtra(
				"com.velmetia.oldmaster.string", "list");
		intent.putExtra(
				"com.velmetia.oldmaster.int",
				topicInfo.topicId);
		intent.putExtra("expertUserId",
		UserSession.getUserId());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarWithSubtitle(getString(R.string.title_my_topic),
				R.layout.activity_topic, getString(R.string.topic_new),
				true, R.id.common_listview);
		initListView();
		loadTopics(true);
		instance = this;
	}

	void loadTopics(final boolean refresh) {
		HttpProtocolTask task = new HttpProtocolTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", pageIndex + "");
		// Page size 15 must match the threshold in updateRefreshMode.
		params.put("pageSize", "15");
		task.setParams(params);
		task.setUrl(ApiEndpoints.topicListUrl);
		task.setResponseClass(GetTopicListResponse.class);

		TaskThread taskThread = TaskUtil.startTask(task,
				new TopicListRefreshCallback(this, task, refresh));
		this.addThread(taskThread);
		this.runTask(taskThread);
	}

	private void initListView() {

		topicList = (PullToRefreshListView) findViewById(R.id.common_listview_list);
		emptyView = (TextView) findViewById(R.id.common_listview_empty);
		emptyView.setOnClickListener(new TopicClickListener(this));

		adapter = new TopicListAdapter(this);
		topicList.setAdapter(adapter);

		// Starts with both pull directions; updateRefreshMode can narrow this to pull-down only.
		topicList.setMode(PullToRefreshBase.Mode.BOTH);
		topicList.setOnRefreshListener(new TopicRefreshListener(
				this));
		adapter.setItemClickListener(new TopicInfoCallback(this));
		adapter.setItemLongClickListener(new TopicListCallback(this));
		adapter.setReasonListener(new TopicTagClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only request code 0 with RESULT_OK reloads, from page 1 with refresh true.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			pageIndex = 1;
			loadTopics(true);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	@Override
	public void onOk() {
		// The popup's OK action only closes the reason popup.
		dismissReasonPopup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dialogs and the reason popup are dismissed and dropped here.
		dismissReasonPopup();
		if (actionDialog != null) {
			actionDialog.dismiss();
			actionDialog = null;
		}

		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}
}
