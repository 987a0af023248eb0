/*
 * Screen that creates a new topic or edits an existing one, depending on whether a TopicListInfo
 * arrives under EXTRA_TOPIC_INFO. validateInput copies the trimmed input into the cached fields,
 * and publishTopic and updateTopic send those fields, so validation must run first. A new topic is
 * posted at once. An edit first passes through a confirmation dialog whose left button reaches
 * updateTopic.
 */
package com.velmetia.oldmaster.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.becomemaster.TopicModeActivity;
import com.velmetia.oldmaster.dialog.ThreeChoiceDialog;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.view.SlideSwitch;

import java.util.HashMap;

public class PublishTopicActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Cached trimmed input, filled by validateInput and sent as request parameters.
	 */
	private String title = "";
	private String content = "";
	private String price = "";
	private String appointmentNum = "";

	private EditText titleEdit;
	private EditText contentEdit;
	EditText priceEdit;
	private EditText appointmentEdit;
	private TextView modeButton;
	private TextView publishButton;
	private SlideSwitch canAppointSwitch;
	/**
	 * Sent as the canAppointment parameter, "1" or "0". It starts as "1" to match the switch being
	 * on, fillFields copies it from the topic, and TopicSwitchListener keeps it in step with the
	 * switch.
	 */
	String canAppointment = "1";
	/**
	 * Copied from topicInfo only when publish is tapped in edit mode, before the confirmation, so
	 * updateTopic sends that id.
	 */
	private int topicId;

	GetTopicListResponse.TopicListInfo topicInfo = null;
	LinearLayout appointmentLayout;
	public static String EXTRA_TOPIC_INFO = "topicListInfo";

	private void initViews() {
		titleEdit = (EditText)findViewById(R.id.topic_activity_title_et);
		contentEdit = (EditText)findViewById(R.id.topic_activity_content_et);

		priceEdit = (EditText)findViewById(R.id.topic_activity_price_et);
		appointmentLayout = (LinearLayout)findViewById(R.id.topic_activity_appointment_layout);
		appointmentLayout.setVisibility(View.GONE);
		priceEdit.addTextChangedListener(new PriceTextWatcher(this));

		appointmentEdit = (EditText)findViewById(R.id.topic_activity_appointment_et);
		publishButton = (TextView)findViewById(R.id.topic_activity_publish_btn);
		modeButton = (TextView)findViewById(R.id.topic_activity_mode_tv);
		modeButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		
		canAppointSwitch = (SlideSwitch)findViewById(R.id.topic_activity_appointment_switch);
		// Starts on, matching canAppointment "1"; fillFields may change both for an edited topic.
		canAppointSwitch.setStatus(true);
		canAppointSwitch.setOnSwitchChangedListener(new TopicSwitchListener(this));
	}

	private void fillFields() {
		if (topicInfo != null) {
			titleEdit.setText(topicInfo.topicTitle);
			contentEdit.setText(topicInfo.topicContent);
			priceEdit.setText(topicInfo.price + "");
			appointmentEdit.setText(topicInfo.appointmentNum + "");
			/** 设置是否支持预约 */
			if (topicInfo.canAppointment) {
				canAppointSwitch.setStatus(true);
			} else {
				canAppointSwitch.setStatus(false);
			}
			// Also set here, so the value matches the topic even if the switch is never touched.
			canAppointment = topicInfo.canAppointment ? "1" : "0";
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.topic_activity_publish_btn:
			// Validation fills the cached fields that both send paths read, so it must come first.
			if (validateInput()) {
				if (topicInfo != null) {
					this.topicId = topicInfo.topicId;
					// 修改话题
					showPublishDialog();
				} else
					// 发布话题
					publishTopic();
			}
			break;
		case R.id.topic_activity_mode_tv:
			Intent intent = new Intent();
			intent.setClass(this, TopicModeActivity.class);
			// Request code 0 is matched in onActivityResult, which copies the chosen title and
			// content into the edit fields.
			startActivityForResult(intent, 0);
			break;
		}
	}

	private void showPublishDialog() {

		final ThreeChoiceDialog confirmDialog = new ThreeChoiceDialog(this);
		confirmDialog.setTexts(getString(R.string.publish_topic_confirm), getString(R.string.confirm),
				getString(R.string.cancel));
		confirmDialog.setLeftColor(getResources().getColor(R.color.blue));
		confirmDialog.setLeftListener(new UpdateTopicListener(this));
		confirmDialog.setRightListener(new EmptyCancelListener(this));

		confirmDialog.show();

	}

	/**
	 * Checks the fields in order and toasts only the first problem, returning true when all pass.
	 * Price must be at most 5 characters and parse to a non-negative int: "99999" passes, while
	 * "100000" fails on length. An appointment count is required only when price is exactly "0",
	 * so "0" with an empty count fails, but "5" with an empty count passes.
	 */
	private boolean validateInput() {
		boolean rlt = false;
		title = titleEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();
		price = priceEdit.getText().toString().trim();
		appointmentNum = appointmentEdit.getText().toString().trim();

		if (TextUtils.isEmpty(title)) {
			ToastUtil.showToast(R.string.topic_title_empty);
		} else if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(R.string.topic_content_empty);
		} else if (TextUtils.isEmpty(price)) {
			ToastUtil.showToast(R.string.topic_price_empty);
		} else if (price.length() > 5 || Integer.parseInt(price) < 0) {
			ToastUtil.showToast(R.string.topic_price_invalid);
		} 
		else if ("0".equals(price) && TextUtils.isEmpty(appointmentNum)) {
			ToastUtil.showToast(R.string.topic_appointment_num_empty);
		} else
			rlt = true;

		return rlt;
	}

	/**
	 * Posts a new topic with the cached fields and no topicId. The thread is added with addThread
	 * before runTask.
	 */
	private void publishTopic() {

		HttpProtocolTask task = new HttpProtocolTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("topicTitle", this.title);
		params.put("topicContent", this.content);
		params.put("price", this.price);
		params.put("appointmentNum", this.appointmentNum);
		params.put("canAppointment", canAppointment);

		task.setParams(params);
		task.setUrl(ApiEndpoints.addTopicUrl);
		task.setResponseClass(BaseResponse.class);

		TaskThread taskThread = TaskUtil.startTask(task,
				new PublishTopicCallback(this));
		this.addThread(taskThread);
		this.runTask(taskThread);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// This extra switches the screen to edit mode; it is read before fillFields uses
			// topicInfo.
			topicInfo = (GetTopicListResponse.TopicListInfo) extra.getSerializable(EXTRA_TOPIC_INFO);
		}
		// The layout id is passed here, and initViews looks up the views only after this call.
		setTitleBarSimple(getString(R.string.title_publish_topic), R.layout.activity_publish_topic,
				true, R.id.scroll_view);
		initViews();
		fillFields();
	}

	/**
	 * Sends the edit for topicId with the cached fields. UpdateTopicListener calls it from the
	 * confirmation's left button, after validateInput has filled the fields.
	 */
	final void updateTopic() {
		HttpProtocolTask task = new HttpProtocolTask();
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("topicId", this.topicId + "");
		params.put("topicTitle", this.title);
		params.put("topicContent", this.content);
		params.put("price", this.price);
		params.put("appointmentNum", this.appointmentNum);
		params.put("canAppointment", this.canAppointment);

		task.setParams(params);
		task.setUrl(ApiEndpoints.updateTopicUrl);
		task.setResponseClass(BaseResponse.class);

		TaskThread taskThread = TaskUtil.startTask(task,
				new UpdateTopicCallback(this));
		this.addThread(taskThread);
		this.runTask(taskThread);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only request code 0 is handled, and resultCode is not checked, so any returned intent
		// replaces both the title and the content fields.
		if (requestCode == 0 && intent != null) {
			String title = intent.getStringExtra("com.velmetia.oldmaster.title");
			String content = intent.getStringExtra("com.velmetia.oldmaster.content");
			titleEdit.setText(title);
			contentEdit.setText(content);
		}
	}
}
