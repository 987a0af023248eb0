// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat. Sign-in and share need the WeChat
// app, which this machine lacks: both fail through the listener as "client not installed".
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";
	static final int ACTION_AUTHORIZING = 1;

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void authorize() {
		reportError(listener, ACTION_AUTHORIZING, notInstalled());
	}

	public static Throwable notInstalled() {
		return new IllegalStateException("WechatClientNotExistException: 微信客户端未安装");
	}
}
