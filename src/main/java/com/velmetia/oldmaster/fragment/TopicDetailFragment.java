/*
 * Loads one topic by id and renders it into the cover, title, price, appointment button, content
 * and author views. onResume calls loadDetail, whose reply goes to TopicDetailCallback together
 * with this fragment and the task. updateView then draws the topic field and tells the host
 * whether the audit state is 2. The getters return 0, false or an empty string while no topic is
 * held. The report and author rows pass their clicks to listener classes that hold this fragment.
 */
package com.velmetia.oldmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.detail.ReportActivity;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.TopicDetailResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.HashMap;

/**
 * Shows one topic, loaded by id. The host activity must implement OnChatStateListener;
 * onAttach casts it and throws ClassCastException otherwise.
 */
public class TopicDetailFragment extends BaseFragment {
	private View rootView;

	private ImageView coverImage;
	private TextView titleText;
	private TextView priceText;
	private TextView appointmentButton;
	private TextView contentText;
	private TextView reportButton;

	private LinearLayout authorLayout;
	private CircleImageView avatarView;
	private TextView authorNameText;
	private TextView unitText;

	/**
	 * Sent as the topicId parameter. It is 0 unless setTopicId is called before the load.
	 */
	private int topicId;

	/**
	 * Null until a load succeeds. updateView draws nothing while it is null, and goReport reads it
	 * directly, so goReport needs a loaded topic.
	 */
	TopicDetailResponse.TopicDetail topic;
	/**
	 * Set from the host activity in onAttach.
	 */
	private OnChatStateListener callback;

	private void loadDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("topicId", topicId + "");

		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.topicDetailUrl);
		task.setParams(params);
		task.setResponseClass(TopicDetailResponse.class);
		TaskThread thread = TaskUtil.startTask(task, new TopicDetailCallback(this, task));
		trackThread(thread);
	}

	final void goReport() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ReportActivity.class);
		intent.putExtra("topicId", topic.topicId + "");
		startActivity(intent);
	}

	/**
	 * Only a free topic (price 0) shows the cover. When appointments are allowed, a free topic
	 * shows the button: a non-zero count shows the finished appointments in orange (3 gives the
	 * free text, an orange 3, then the unit), and a count of 0 shows the call-in text. A priced
	 * topic hides the button. When appointments are not allowed, the button always shows the
	 * call-in text.
	 */
	final void updateView() {
		if (topic != null) {
			if (topic.price == 0) {
				coverImage.setVisibility(View.VISIBLE);
			} else {
				coverImage.setVisibility(View.GONE);
			}

			if (topic.canAppointment) {
				if (topic.price == 0) {
					appointmentButton.setVisibility(View.VISIBLE);
					if (topic.appointmentNum != 0) {
						appointmentButton.setText(Html.fromHtml(getString(R.string.b_free_topic) + "<font color='#ff7e47'>" + topic.appointmentNum + "</font>" + getString(R.string.b_finished_count_unit)));
					} else {
						appointmentButton.setText(getString(R.string.b_call_in));
					}
				} else {
					appointmentButton.setVisibility(View.GONE);
				}
			} else {
				appointmentButton.setVisibility(View.VISIBLE);
				appointmentButton.setText(getString(R.string.b_call_in));
			}

			titleText.setText(topic.topicTitle);
			priceText.setText(topic.price + "");
			contentText.setText(topic.content);

			// audit state 2 is reported to the host activity as true
			if (callback != null && topic.auditState == 2) {
				callback.onChatStateChanged(true);
			} else if (callback != null) {
				callback.onChatStateChanged(false);
			}

			// An empty photo clears the avatar with resource 0. An empty name or unit leaves the
			// previous text in place.
			if (!TextUtils.isEmpty(topic.facePhoto)) {
				ImageLoaderManager.getInstance().displayFallback(topic.facePhoto, avatarView);
			} else {
				avatarView.setImageResource(0);
			}
			if (!TextUtils.isEmpty(topic.showName)) {
				authorNameText.setText(topic.showName);
			}
			if (!TextUtils.isEmpty(topic.unit)) {
				unitText.setText(topic.unit);
			}

		}
	}

	private void initViews() {
		coverImage = (ImageView) rootView.findViewById(R.id.topic_cover);
		titleText = (TextView) rootView.findViewById(R.id.topic_title);
		priceText = (TextView) rootView.findViewById(R.id.appointment_price);
		appointmentButton = (TextView) rootView.findViewById(R.id.appointment_button);

		contentText = (TextView) rootView.findViewById(R.id.topic_content);
		reportButton = (TextView) rootView.findViewById(R.id.report_button);

		reportButton.setOnClickListener(new TopicDetailClickListener(this));

		authorLayout = (LinearLayout) rootView.findViewById(R.id.author_layout);
		avatarView = (CircleImageView) rootView.findViewById(R.id.author_avatar);
		authorNameText = (TextView) rootView.findViewById(R.id.author_name);
		unitText = (TextView) rootView.findViewById(R.id.unit_text);

		authorLayout.setOnClickListener(new AuthorClickListener(this));

	}

	/**
	 * Started without a request code, so no result comes back to this fragment.
	 */
	final void goLogin() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	public TopicDetailResponse.TopicDetail getTopicDetail() {
		return topic;
	}

	public boolean isAppointable() {
		return topic != null ? topic.canAppointment : false;
	}

	public int getTopicId() {
		return topic != null ? topic.topicId : 0;
	}

	public String getAuthorName() {
		return topic != null ? topic.showName : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent. onCreateView then detaches it from any parent it has before
		// returning it.
		rootView = inflater.inflate(R.layout.topic_detail_fragment_page, null, false);
		initViews();
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			callback = (OnChatStateListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	long lastClickTime = 0;

	@Override
	public void onResume() {
		super.onResume();
		// The detail is fetched again every time onResume runs, after the superclass step.
		loadDetail();
	}

}
