/*
 * Runs the launch screen. On create it sets the default JPush notification style and requests the
 * latest version. The reply feeds checkVersion, which shows an optional or forced update dialog or
 * else calls delayToNext. Apart from downloading or cancelling the forced update, every path waits
 * a second and calls jumpToNext. That opens GuidePageActivity until the app has been opened
 * before, then MainActivity, and finishes this screen.
 */
package com.velmetia.oldmaster.activity;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.callback.OnChoiceListener;
import com.velmetia.oldmaster.dialog.TwoButtonDialog;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.NewVersionResponse;
import com.velmetia.oldmaster.task.protocol.data.NewVersionResponse.NewVersion;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.AppVersion;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {

	/**
	 * Copied from AppPrefs in onCreate; decides whether jumpToNext opens the main screen or the
	 * guide.
	 */
	private boolean guideShown = false;

	private String tag = SplashActivity.class.getSimpleName();

	/**
	 * Message 1 runs jumpToNext, and any other message is ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				jumpToNext();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		guideShown = AppPrefs.isHasOpened();

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				this);
		// Notifications built from this clear themselves when tapped and use the default light,
		// sound and vibration.
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_LIGHTS
				| Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		// The same builder is registered as the default and under id 1.
		JPushInterface.setPushNotificationBuilder(1, builder);
		requestVersion();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	private void openActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		finish();
	}

	private void requestVersion() {
		HashMap<String, String> map = new HashMap<String, String>();
		final HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.newVersionUrl);
		task.setParams(map);
		task.setResponseClass(NewVersionResponse.class);

		TaskThread thread = TaskUtil.startTask(task, new TaskCallback() {

			@Override
			public void onComplete(int result, KyException e, Bundle data) {

				// Only result 1 counts as success. Any other result skips the update check and
				// moves on after the usual delay; so does a success with no response object.
				if (result == KyException.STATUS_OK) {
					NewVersionResponse response = (NewVersionResponse) task
							.getResponse();
					if (response != null) {
						newVersion = response.data;
					}
					checkVersion();
				} else {
					delayToNext();
				}
			}
		});
		runTask(thread);
		addThread(thread);
	}

	/**
	 * Set from the version reply and read by checkVersion, the update dialogs and
	 * openDownloadPage; it stays null when the reply had no response object.
	 */
	NewVersion newVersion;

	final void checkVersion() {
		// Each branch shows one dialog or calls delayToNext once. Example: installed 3, server 4
		// and saved code 4 delays. With saved code 0, strongUp 1 shows the forced dialog and
		// strongUp 2 just delays.
		if(newVersion == null) {
			delayToNext();
			return;
		}
		if (AppVersion.getVersionCode() < newVersion.versionCode) {
			if(newVersion.versionCode != AppPrefs.getVersionCode()) {
				if (newVersion.strongUp == 0) {
					showUpdateDialog();
				} else if(newVersion.strongUp == 1) {
					showForceUpdateDialog();
				} else {
					delayToNext();
				}
			} else {
				delayToNext();
			}
		} else {
			delayToNext();
		}
	}
	
	private void showForceUpdateDialog() {
		TwoButtonDialog dialog = new TwoButtonDialog(this);
		// The dialog ends only through its buttons. Cancel finishes this activity without opening
		// any next screen.
		dialog.setCancelable(false);
		dialog.setTitleText(getString(R.string.update_dialog_title));
		dialog.setMessageText(getString(R.string.update_dialog_forceup_mess));
		dialog.setFirstText(getString(R.string.update_dialog_forceup_confirm));
		dialog.setSecondText(getString(R.string.update_dialog_cancle));
		dialog.setListener(new OnChoiceListener() {
			
			@Override
			public void onConfirm(Bundle data) {
				openDownloadPage();
			}
			
			@Override
			public void onCancel() {
				finish();
			}
		});
		dialog.show();
	}
	private void showUpdateDialog() {
		
		TwoButtonDialog dialog = new TwoButtonDialog(this);
		dialog.setTitleText(getString(R.string.update_dialog_title));
		dialog.setMessageText(newVersion.updateContent);
		dialog.setFirstText(getString(R.string.update_dialog_confirm));
		dialog.setSecondText(getString(R.string.update_dialog_cancle));
		dialog.setListener(new OnChoiceListener() {
			
			@Override
			public void onConfirm(Bundle data) {
				openDownloadPage();
			}
			
			@Override
			public void onCancel() {
				// Saves the declined version so later checks here and on the main screen skip it,
				// then continues to the next screen.
				AppPrefs.saveVersionCode(newVersion.versionCode);
				delayToNext();
			}
		});
		dialog.show();
	}
	
	/**
	 * Opens newVersion.downloadUrl through ACTION_VIEW and finishes the splash, so no next screen
	 * follows.
	 */
	final void openDownloadPage() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(newVersion.downloadUrl));
        startActivity(i);
        finish();
	}

	final void delayToNext() {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread; jumpToNext follows 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				jumpToNext();
			}
		}, 1000L);
	}

	final void jumpToNext() {
		// Both targets go through openActivity, which finishes this activity so back does not
		// return to the splash.
		if (guideShown) {
			openActivity(MainActivity.class);
		} else {
			openActivity(GuidePageActivity.class);
		}
	}
}
