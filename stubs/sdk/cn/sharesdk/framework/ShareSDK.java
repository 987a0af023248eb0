// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (2.x API): hands out the platforms the
// app names. Only WeChat is used.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		// Any name other than Wechat gives null here, while ShareSDK returns each platform the app
		// has configured.
		if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		}
		return null;
	}
}
