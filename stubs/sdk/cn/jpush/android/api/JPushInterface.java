// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (no push service here).
// It answers setAlias with success; the receiver's intents use the actions declared for
// receiver.JPushReceiver in AndroidManifest.xml.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	// No push server: the alias is accepted at once and reported as set (code 0) on the main thread.
	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		// Any alias, null or empty included, comes back as set here; the real SDK validates the
		// alias and can answer with an error code.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.gotResult(0, alias, null);
				}
			}
		});
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
