package com.velmetia.oldmaster.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.dialog.LoadingDialog;
import com.velmetia.oldmaster.dialog.SimpleDialog;
import com.velmetia.oldmaster.dialog.SimpleDialogCallback;
import com.velmetia.oldmaster.task.XThread;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.utils.BusyFlag;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.view.SildingFinishLayout;
import com.velmetia.oldmaster.view.OnSildingFinishListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {

	String logTag = BaseActivity.class.getSimpleName();

	/**
	 * Threads registered through addThread. onPause interrupts the live ones and empties the list,
	 * so each registration lasts one visible period.
	 */
	private final List<Thread> threads = new ArrayList<Thread>();

	protected NotificationManager notificationManager;

	/**
	 * Worker stored by runTask. It is only stored here, and cancelLoading interrupts it if it is
	 * alive and then drops the reference.
	 */
	XThread workThread;

	public LoadingDialog loadingDialog;

	private SildingFinishLayout slidingFinishLayout;

	private android.view.View contentView;

	private TextView title;

	private String titleText;

	private TextView subtitleView;

	/**
	 * Id of the managed loading dialog. startTask sets it to 2. cancelLoading sets it to -1 if
	 * removal throws, and later calls then skip removal.
	 */
	private int dialogId;

	private int titleResId;

	private ImageView leftIcon;

	private ImageView rightIcon;

	private LinearLayout bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content view is set, so subclasses have to
		// call super.onCreate before setContent*.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Recorded by startTask. runTask always passes 0.
	 */
	private int taskType;

	// 显示加载对话框，并保存要执行的XThread
	private synchronized void startTask(int taskType, XThread work) {
		this.taskType = taskType;
		workThread = work;
		dialogId = 2;
		// Managed dialog API: the first showDialog(2) calls onCreateDialog(2), and later calls
		// reuse the cached dialog until removeDialog drops it. That makes cancelLoading's removal
		// force a new LoadingDialog next time.
		showDialog(2);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 2) {
			return createLoadingDialog(id);
		}
		return super.onCreateDialog(id);
	}

	private Dialog createLoadingDialog(int id) {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		// Returning true consumes every key. Back removes only the dialog and leaves the worker
		// running until cancelLoading is called.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					BaseActivity.this.removeDialog(dialogId);
				}
				return true;
			}
		});
		loadingDialog.setCanceledOnTouchOutside(false);
		return loadingDialog;
	}

	/**
	 * Synchronized on the activity, the same lock as startTask, so a dialog and worker being
	 * stored are not torn down halfway. The dialog is removed first, then the worker is
	 * interrupted if alive.
	 */
	public synchronized void cancelLoading() {
		try {
			if (dialogId != -1) {
				removeDialog(dialogId);
				loadingDialog = null;
			}
		} catch (Exception ex) {
			dialogId = -1;
		}
		if (workThread != null && workThread.isAlive()) {
			workThread.interrupt();
			workThread = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info("BaseActivity", " onPause: " + getClass().getSimpleName());

		// Pausing ends the loading dialog and its worker, so no task keeps its spinner while the
		// screen is hidden.
		cancelLoading();

		for (Thread thread : threads) {
			if (thread != null && thread.isAlive()) {
				thread.interrupt();
			}
		}
		threads.clear();

		// Reports the pause to the TCAgent analytics library, paired with the TCAgent.onResume
		// call in onResume.
		TCAgent.onPause(this);
	}

	/**
	 * 显示网络错误的对话窗口
	 * 
	 * @param e
	 */
	private void showErrorDialog(KyException e) {
		// 如果有应用层对话框忙碌，则始终不显示
		if (!BusyFlag.isBusy()) {
			// BusyFlag is shared across the app. Setting it here blocks further error dialogs
			// until the button clears it, and the dialog is not cancelable, so only that button
			// ends it.
			if (!isFinishing() && e != null) {
				BusyFlag.setBusy(true);
				SimpleDialog dialog = new SimpleDialog(this,
						getString(R.string.dialog_error_title), e.getMessage());
				dialog.setCancelable(false);
				dialog.setCallback(new SimpleDialogCallback() {

					@Override
					public void click() {
						BusyFlag.setBusy(false);
						new LogoutDialogListener(BaseActivity.this).click();
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * Picks feedback by code. For 1000, 1001 and 2000 it shows a fixed toast and ignores e.
	 * For 10000 it toasts the message only when non-empty. For -99 it shows a blocking dialog. Any
	 * other code toasts the message, or the generic text when e is null or has no message.
	 */
	public void showError(int code, KyException e) {

		switch (code) {
		
		case KyException.NETWORK_ERROR:
			ToastUtil.showToast(R.string.common_request_fail);
			break;
		case KyException.NETWORK_CONNECT_TIMEOUT_ERROR:
			ToastUtil.showToast(R.string.common_request_timeout);
			break;
		case 2000:
			ToastUtil.showToast(R.string.common_network_unavailable);
			break;
		case 10000:
			if (!TextUtils.isEmpty(e.getMessage())){
				ToastUtil.showToast(e.getMessage());
			}
			break;

		// The dialog's button clears BusyFlag and then hands over to LogoutDialogListener.
		case KyException.SINGLE_SIGN_ON:
			showErrorDialog(e);
			break;
		default:
			if (e == null || TextUtils.isEmpty(e.getMessage()))
				ToastUtil.showToast(R.string.common_request_fail);
			else
				ToastUtil.showToast(e.getMessage());
		}
	}

	/**
	 * 显示加载对话框，并保存要执行的任务
	 * 
	 * @param task
	 */
	public synchronized void runTask(final XThread task) {
		// Always task type 0, so every task shares the single loading dialog id 2.
		startTask(0, task);
	}

	/**
	 * 注册线程，onPause时统一中断
	 * 
	 * @param thread
	 */
	public void addThread(Thread thread) {
		// Duplicates and null are accepted. onPause skips nulls and dead threads.
		threads.add(thread);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	/**
	 * Each optional part is shown when its resource id is positive or its object is non-null. A
	 * drawable wins over a resource id, and subtitle text wins over a subtitle id. Example:
	 * leftResId set, rightResId 0, subtitle null and subtitleResId 0 shows the left icon and hides
	 * both the right icon and the subtitle.
	 */
	private void setupLayout(boolean hasBar, int titleResId, CharSequence title,
			int actionResId, Drawable leftDrawable, int leftResId,
			Drawable rightDrawable, int rightResId, CharSequence subtitle,
			int subtitleResId, boolean hasSliding, int targetId) {

		this.titleResId = titleResId;
		this.titleText = title == null ? null : title.toString();

		// The frame has to be the content view before any findViewById below, including the one in
		// initSlidingFinish.
		super.setContentView(R.layout.activity_base);

		contentView = LayoutInflater.from(this).inflate(actionResId, null,
				false);
		// Must follow the inflate above, because the touch target is looked up inside contentView.
		if (hasSliding) {
			initSlidingFinish(targetId);
		}
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.base_left_icon:
					goBack();
					break;
				case R.id.base_right_icon:
					onRightIconClick();
					break;
				case R.id.base_subtitle:
					onSubtitleClick();
					break;
				case R.id.base_bottom_bar:
					onBottomBarClick();
					break;
				}
			}

		};
		bottomBar = (LinearLayout) findViewById(R.id.base_bottom_bar);
		if (hasBar) { // 有小标题
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}

		subtitleView = (TextView) findViewById(R.id.base_subtitle);
		// An empty non-null subtitle with id 0 (the "" passed by setTitleBarWithSubtitle) hides
		// the view. With an id above 0 and subtitle "", the view is shown with empty text, because
		// non-null text wins.
		if (subtitleResId > 0 || !TextUtils.isEmpty(subtitle)) {
			subtitleView.setVisibility(View.VISIBLE);

			String text = subtitle != null ? subtitle.toString()
					: getString(subtitleResId);
			subtitleView.setText(text);
		} else {
			subtitleView.setVisibility(View.GONE);
		}

		leftIcon = (ImageView) findViewById(R.id.base_left_icon);
		if (leftResId > 0 || leftDrawable != null) {
			leftIcon.setVisibility(View.VISIBLE);
			if (leftDrawable == null) {
				leftIcon.setImageResource(leftResId);
			} else {
				leftIcon.setImageDrawable(leftDrawable);
			}

		} else {
			leftIcon.setVisibility(View.GONE);
		}

		rightIcon = (ImageView) findViewById(R.id.base_right_icon);
		if (rightResId > 0 || rightDrawable != null) {
			rightIcon.setVisibility(View.VISIBLE);
			if (rightDrawable == null) {
				rightIcon.setImageResource(rightResId);
			} else {
				rightIcon.setImageDrawable(rightDrawable);
			}
		} else {
			rightIcon.setVisibility(View.GONE);
		}

		this.title = (TextView) findViewById(R.id.base_title);
		// A positive title id wins. The text is used only when the id is 0.
		this.title.setText(this.titleResId > 0 ? getString(this.titleResId)
				: this.titleText);

		// A single listener dispatches by view id to goBack or to the overridable hooks. The base
		// hooks do nothing.
		bottomBar.setOnClickListener(clickListener);
		subtitleView.setOnClickListener(clickListener);
		leftIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);

		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.base_content_layout);
		if (contentView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
					.getLayoutParams();

			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			
			contentLayout.addView(contentView, params);
		}
	}

	protected void onSubtitleClick() {

	}

	protected void onRightIconClick() {

	}

	/**
	 * Both the left icon and a completed slide go through this, so an override changes both.
	 * CommonActivity uses this to step back through web history.
	 */
	protected void goBack() {
		onBackPressed();
	}

	protected void onBottomBarClick() {

	}

	/**
	 * Ids of 0 or below hide the subtitle. Otherwise it is shown with that string.
	 */
	protected void setSubtitle(int resId) {
		if (resId <= 0) {
			subtitleView.setVisibility(View.GONE);
		} else {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(resId);
		}
	}

	private void initSlidingFinish(int targetId) {

		// The sliding layout is part of activity_base. Finishing the slide calls goBack, and only
		// the given view inside the content starts the gesture.
		slidingFinishLayout = (SildingFinishLayout) findViewById(R.id.sliding_layout);
		slidingFinishLayout
				.setOnSildingFinishListener(new OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						goBack();
					}

				});
		// 触摸view的id
		slidingFinishLayout.setTouchView(contentView.findViewById(targetId));

	}

	/**
	 * With CLEAR_TOP plus NEW_TASK, an existing LoginActivity in the task is brought forward and
	 * the activities above it are finished.
	 */
	void toLogin() {
		Intent intent = new Intent();

		intent.setClass(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.velmetia.oldmaster.boolean", false);

		startActivity(intent);
	}

	/**
	 * Both ids 0 gives a bare layout with no frame. Title 0 with a subtitle gives the frame with
	 * the bottom bar hidden. Example: (0, layout, R.string.x, …) leads to setupLayout(false, …).
	 */
	protected void setContentWithBar(int titleResId, int contentResId,
			int subtitleId, boolean hasSliding, int targetId) {
		if (titleResId == 0 && subtitleId == 0) { // 纯布局
			super.setContentView(contentResId);
		} else {

			if (titleResId == 0) { // 没有title,设置一个小标题栏
				setupLayout(false, titleResId, null, contentResId, null, 0,
						null, 0, null, subtitleId, hasSliding, targetId);
			} else {
				// 设置标题栏，和小标题
				setupLayout(true, titleResId, null, contentResId, null, 0,
						null, 0, null, subtitleId, hasSliding, targetId);
			}
		}
	}

	/**
	 * Same routing as setContentWithBar, with a left icon id in place of the subtitle id.
	 */
	protected void setContentWithIcon(int titleResId, int contentResId,
			int leftIconResId, boolean hasSliding, int targetId) {
		if (titleResId == 0 && leftIconResId == 0) { // 纯布局
			super.setContentView(contentResId);
		} else {

			if (titleResId == 0) { // 没有title,不显示小标题栏
				setupLayout(false, titleResId, null, contentResId, null,
						leftIconResId, null, 0, null, 0, hasSliding, targetId);

			} else {
				// 设置标题栏，和小标题
				setupLayout(true, titleResId, null, contentResId, null,
						leftIconResId, null, 0, null, 0, hasSliding, targetId);

			}
		}
	}

	protected void setContentWithTitle(int titleResId, int contentResId,
			boolean hasSliding, int targetId) {
		if (titleResId == 0) { // 纯布局
			super.setContentView(contentResId);
		} else {
			// 设置标题栏，和小标题
			setupLayout(true, titleResId, null, contentResId, null, 0, null, 0,
					null, 0, hasSliding, targetId);
		}
	}

	protected void setTitleBar(CharSequence title, int contentResId,
			int leftResId, int rightResId, boolean hasSliding, int targetId) {
		// Null becomes "" so setupLayout stores empty text rather than null.
		if (title == null)
			title = "";

		setupLayout(true, 0, title, contentResId, null, leftResId, null,
				rightResId, null, 0, hasSliding, targetId);
	}

	protected void setTitleBarSimple(CharSequence title, int contentResId,
			boolean hasSliding, int targetId) {
		if (title == null)
			title = "";

		setupLayout(true, 0, title, contentResId, null, 0, null, 0, null, 0,
				hasSliding, targetId);

	}

	/**
	 * 设置标题栏和小标题
	 * 
	 * @param title
	 * @param contentResId
	 * @param subtitle
	 * @param hasSliding
	 * @param targetId
	 */
	protected void setTitleBarWithSubtitle(CharSequence title,
			int contentResId, CharSequence subtitle, boolean hasSliding,
			int targetId) {
		if (title == null)
			title = "";
		if (subtitle == null)
			subtitle = "";
		setupLayout(true, 0, title, contentResId, null, 0, null, 0, subtitle,
				0, hasSliding, targetId);
	}

	/**
	 * 左icon变换图标时使用
	 * 
	 * @param resId
	 */
	protected void setLeftIcon(int resId) {
		// Changes only the image. An icon hidden by setupLayout stays hidden.
		leftIcon.setImageResource(resId);
	}

	/**
	 * 有左图标的形式
	 * 
	 * @param title
	 * @param contentResId
	 * @param leftIcon
	 * @param subtitle
	 * @param hasSliding
	 * @param targetId
	 */
	protected void setTitleBarWithIcon(CharSequence title, int contentResId,
			Drawable leftIcon, CharSequence subtitle, boolean hasSliding,
			int targetId) {

		if (title == null)
			title = "";
		if (subtitle == null)
			subtitle = "";
		setupLayout(true, 0, title, contentResId, leftIcon, 0, null, 0,
				subtitle, 0, hasSliding, targetId);
	}

	protected void setSubtitleText(String title) {
		// Null or empty text hides the subtitle.
		if (TextUtils.isEmpty(title)) {
			subtitleView.setVisibility(View.GONE);
		} else {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(title);
		}
	}
}
