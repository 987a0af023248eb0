/*
 * Builds the user's profile page: name, role label and icon, either a plain avatar or a face-photo
 * picker, three badges, and rows that open other screens. onCreateView inflates the layout,
 * initViews binds the views, the click listeners and an ImagePickHelper, and then refreshUserState
 * fills the views from UserSession. onResume recomputes the badges from AppPrefs. Rows that need a
 * login open LoginActivity for result with request code 0, and an OK result for that code runs
 * refreshUserState again. Picker results arrive through onActivityResult, and onPicturePicked and
 * onSaveSuccess send and store the picked face-photo path.
 */
package com.velmetia.oldmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.AboutUsActivity;
import com.velmetia.oldmaster.activity.FavListActivity;
import com.velmetia.oldmaster.activity.ShareActivity;
import com.velmetia.oldmaster.activity.becomemaster.WellcomeActivity;
import com.velmetia.oldmaster.activity.detail.MasterOrderListActivity;
import com.velmetia.oldmaster.activity.detail.StudentOrderListActivity;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.activity.setting.SettingActivity;
import com.velmetia.oldmaster.activity.topic.TopicActivity;
import com.velmetia.oldmaster.activity.wallet.WalletActivity;
import com.velmetia.oldmaster.pickpicture.ImagePickHelper;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse.MasterInfo;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.HashMap;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the fragment whose view was created last. It is null until the first onViewCreated and
	 * is overwritten by each later one.
	 */
	public static MyFragment instance = null;
	private String simpleName = MyFragment.class.getSimpleName();

	private View rootView;

	private TextView settingsText;
	private TextView nameText;

	private CircleImageView avatarView;
	private RelativeLayout studentOrderLayout;
	private RelativeLayout favoritesLayout;
	private RelativeLayout masterOrderLayout;
	private RelativeLayout walletLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout shareLayout;
	private LinearLayout facePhotoPickLayout;

	private TextView roleText;
	private ImageView roleIcon;

	private ImageView topicBadge;
	private ImageView masterOrderBadge;
	private ImageView studentOrderBadge;

	private LinearLayout becomeMasterLayout;
	private LinearLayout topicLayout;

	private boolean initialized = false;

	/**
	 * Every lookup goes through rootView, so onCreateView must inflate it first. Each clickable
	 * view is routed to onClick, which branches on the view id.
	 */
	private void initViews() {

		facePhotoPickLayout = (LinearLayout) rootView.findViewById(R.id.face_photo_pick_layout);
		avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
		settingsText = (TextView) rootView.findViewById(R.id.settings);
		roleText = (TextView) rootView.findViewById(R.id.role_text);
		nameText = (TextView) rootView.findViewById(R.id.name_text);
		studentOrderLayout = (RelativeLayout) rootView.findViewById(R.id.student_order_switch);
		favoritesLayout = (RelativeLayout) rootView.findViewById(R.id.favorites_switch);
		masterOrderLayout = (RelativeLayout) rootView.findViewById(R.id.master_order_switch);
		walletLayout = (RelativeLayout) rootView.findViewById(R.id.wallet_switch);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.about_switch);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_switch);
		topicLayout = (LinearLayout) rootView.findViewById(R.id.topic_switch);
		becomeMasterLayout = (LinearLayout) rootView.findViewById(R.id.become_master_switch);
		// The student order badge is the view with id favorites_badge and the topic badge is the
		// one with id photo_badge. refreshBadges toggles the views exactly as they are bound here.
		studentOrderBadge = (ImageView) rootView.findViewById(R.id.favorites_badge);
		masterOrderBadge = (ImageView) rootView.findViewById(R.id.order_badge);
		roleIcon = (ImageView) rootView.findViewById(R.id.role_icon);
		topicBadge = (ImageView) rootView.findViewById(R.id.photo_badge);

		avatarView.setOnClickListener(this);
		nameText.setOnClickListener(this);

		studentOrderLayout.setOnClickListener(this);
		favoritesLayout.setOnClickListener(this);
		masterOrderLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		settingsText.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		becomeMasterLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		// The picker owns facePhotoPickLayout. Its param name "facePhoto" is the same key
		// onPicturePicked sends. Pick events reach this fragment through MyFragmentPickListener.
		facePhotoPicker = new ImagePickHelper(getActivity(), facePhotoPickLayout, 1);
		facePhotoPicker.setCropEnabled(true);
		facePhotoPicker.refreshViews();
		facePhotoPicker.setUploadUrl("facePhoto");
		facePhotoPicker.setFragment(this);
		facePhotoPicker.setCallback(new MyFragmentPickListener(this));

		// Logged-in users see the picker layout in place of the static avatar. refreshUserState
		// repeats the same swap, so both places must stay in step.
		if (UserSession.isLogin()) {
			facePhotoPickLayout.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.GONE);
		} else {
			facePhotoPickLayout.setVisibility(View.GONE);
			avatarView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created in initViews, so it is null until onCreateView has run. onPicturePicked,
	 * onSaveSuccess, refreshUserState and onActivityResult all use it without a null check.
	 */
	private ImagePickHelper facePhotoPicker;
	/**
	 * Set true when a picker result comes back. While it is true, refreshUserState neither clears
	 * nor reloads the picker's images, so a freshly picked photo is not replaced by the one stored
	 * in the session.
	 */
	boolean pickingPhoto = false;

	/**
	 * Builds a request whose single parameter "facePhoto" holds the picker's current image paths,
	 * and parses the reply as a plain BaseResponse. The reply goes to MyFragmentUpdateCallback,
	 * which holds this fragment, and the thread is handed to trackThread.
	 */
	final void onPicturePicked() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("facePhoto", facePhotoPicker.getImagePaths());

		HttpProtocolTask task = new HttpProtocolTask();
		task.setParams(params);
		task.setUrl(ApiEndpoints.updateFacePhotoUrl);
		task.setResponseClass(BaseResponse.class);
		TaskThread thread = TaskUtil.startTask(task, new MyFragmentUpdateCallback(this));
		trackThread(thread);
	}

	/**
	 * Writes the same picker path into UserSession and into the LoginInfo fetched from AppPrefs,
	 * then saves that LoginInfo back so the two copies agree. AppPrefs.getLoginInfo must return an
	 * object here, because a null would throw at the field assignment.
	 */
	final void onSaveSuccess() {
		UserSession.setFacePhoto(facePhotoPicker.getImagePaths());
		LoginInfo loginInfo = AppPrefs.getLoginInfo();
		loginInfo.facePhoto = facePhotoPicker.getImagePaths();
		AppPrefs.saveLoginInfo(loginInfo);
	}

	/**
	 * Starts the login screen for result with request code 0. onActivityResult refreshes the user
	 * state only for that code together with RESULT_OK.
	 */
	private void goLogin() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		startActivityForResult(intent, 0);
	}

	private void goShare() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ShareActivity.class);
		startActivity(intent);
	}

	private void goFavorites() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FavListActivity.class);
		startActivity(intent);
	}

	/**
	 * Sends an empty parameter map and parses the reply as ExpertInfoResponse.
	 * MyExpertInfoCallback receives both this fragment and the task. The thread is tracked and
	 * then started through the base class.
	 */
	private void requestExpertInfo() {
		HashMap<String, String> params = new HashMap<String, String>();

		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.expertInfoUrl);
		task.setParams(params);
		task.setResponseClass(ExpertInfoResponse.class);
		TaskThread thread = TaskUtil.startTask(task, new MyExpertInfoCallback(this, task));
		trackThread(thread);
		startThread(thread);
	}

	private void goMasterOrders() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MasterOrderListActivity.class);
		startActivity(intent);
	}

	private void goStudentOrders() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), StudentOrderListActivity.class);
		startActivity(intent);
	}

	private void goAbout() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AboutUsActivity.class);
		startActivity(intent);
	}

	private void goSettings() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SettingActivity.class);
		startActivity(intent);
	}

	private void goWallet() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), WalletActivity.class);
		startActivity(intent);
	}

	private void goTopic() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TopicActivity.class);
		startActivity(intent);
	}

	/**
	 * The MasterInfo travels as an intent extra under the given key, so it must be a type that
	 * putExtra accepts, such as Serializable or Parcelable.
	 */
	final void openWelcome(MasterInfo masterInfo) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), WellcomeActivity.class);
		intent.putExtra("com.velmetia.oldmaster.object", masterInfo);
		startActivity(intent);
	}

	/**
	 * Each badge follows a stored value. The master order badge shows when countMasters is above 0,
	 * the student order badge when countStudents is above 0, and the topic badge when the topics
	 * string is non-empty (null counts as empty).
	 */
	public void refreshBadges() {
		if (AppPrefs.countMasters() > 0) {
			masterOrderBadge.setVisibility(View.VISIBLE);
		} else {
			masterOrderBadge.setVisibility(View.GONE);
		}

		if (AppPrefs.countStudents() > 0) {
			studentOrderBadge.setVisibility(View.VISIBLE);
		} else {
			studentOrderBadge.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(AppPrefs.getTopics())) {
			topicBadge.setVisibility(View.VISIBLE);
		} else {
			topicBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Called after the view is built and after a successful login. An empty show name puts the
	 * login prompt in the name field instead. For a logged-in user who is not picking a photo, a
	 * stored face photo is loaded into the picker after clearing it, and an empty one only clears
	 * it; for example, an empty path with pickingPhoto false leaves the picker blank. The audited
	 * flag alone chooses the expert or normal role and shows or hides the become-master and topic
	 * rows.
	 */
	public synchronized void refreshUserState() {
		if (TextUtils.isEmpty(UserSession.getShowName())) {
			nameText.setText(R.string.b_click_to_login);
		} else {
			nameText.setText(UserSession.getShowName());
		}

		if (UserSession.isLogin()) {
			if (!TextUtils.isEmpty(UserSession.getFacePhoto()) && !pickingPhoto) {
				facePhotoPicker.clearImages();
				facePhotoPicker.loadImage(UserSession.getFacePhoto());
			} else if (TextUtils.isEmpty(UserSession.getFacePhoto()) && !pickingPhoto) {
				facePhotoPicker.clearImages();
			}

			facePhotoPickLayout.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.GONE);
		} else {
			avatarView.setVisibility(View.VISIBLE);
			facePhotoPickLayout.setVisibility(View.GONE);
		}

		if (UserSession.isAudited()) {
			roleText.setText(R.string.expert);
			roleIcon.setImageResource(R.drawable.ic_role_master);
			becomeMasterLayout.setVisibility(View.VISIBLE);
			topicLayout.setVisibility(View.VISIBLE);
		} else {
			roleText.setText(R.string.normal_user);
			roleIcon.setImageResource(R.drawable.ic_role_student);
			becomeMasterLayout.setVisibility(View.GONE);
			topicLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_fragment_page, container, false);

		// initViews must come first, because refreshUserState touches the bound views and
		// facePhotoPicker, which would otherwise still be null.
		initViews();
		refreshUserState();

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// request codes 500-503 belong to the face photo picker
		if (500 == requestCode || 501 == requestCode || 503 == requestCode
				|| 502 == requestCode) {
			// Set before the result is forwarded, so any refreshUserState that runs afterwards
			// keeps the picked image. Picker results do not reach the superclass.
			pickingPhoto = true;
			facePhotoPicker.onActivityResult(requestCode, resultCode, data);
		} else {
			// Only an OK return from the login screen started by goLogin triggers a refresh. A
			// cancelled login leaves the view as it was.
			if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
				refreshUserState();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Assigned only here, so instance never points at a fragment whose onViewCreated has not
		// run.
		instance = this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.student_order_switch: {
			if (UserSession.isLogin()) {
				goStudentOrders();
			} else {
				goLogin();
			}
		}
			break;
		// A logged-in, audited user gets the master order list. A logged-in user who is not
		// audited triggers a request for expert info instead. A logged-out user goes to login.
		case R.id.master_order_switch: {
			if (UserSession.isLogin()) {
				if (UserSession.isAudited()) {
					goMasterOrders();
				} else {
					requestExpertInfo();
				}
			} else {
				goLogin();
			}
		}
			break;
		case R.id.about_switch:
			goAbout();
			break;
		case R.id.settings:
			if (UserSession.isLogin()) {
				goSettings();
			} else {
				goLogin();
			}
			break;
		case R.id.avatar:
			if (!UserSession.isLogin()) {
				goLogin();
			}
			break;
		case R.id.name_text:
			if (!UserSession.isLogin()) {
				goLogin();
			}
			break;
		case R.id.favorites_switch: {
			if (UserSession.isLogin()) {
				goFavorites();
			} else {
				goLogin();
			}
		}
			break;
		case R.id.wallet_switch: {
			if (UserSession.isLogin()) {
				goWallet();
			} else {
				goLogin();
			}
		}
			break;
		case R.id.topic_switch:
			goTopic();
			break;
		case R.id.become_master_switch: {
			if (UserSession.isLogin()) {
				requestExpertInfo();
			} else {
				goLogin();
			}
		}
			break;
		case R.id.share_switch: {
			goShare();
			break;
		}
		}
	}

	@Override
	public void onResume() {
		// Badges are recomputed each time onResume runs, after the superclass step.
		super.onResume();
		refreshBadges();
	}
}
