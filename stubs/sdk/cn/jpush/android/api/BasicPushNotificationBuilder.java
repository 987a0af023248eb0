// Stand-in for the JPush Android SDK's cn.jpush.android.api.BasicPushNotificationBuilder:
// holds the notification flags and defaults the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
