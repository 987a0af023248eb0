// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (as edited for the app, with
// setWeiboContent). The share target here is WeChat, whose app is missing, so show() reports the
// failure to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
	static final int ACTION_SHARE = 9;
	private PlatformActionListener callback;

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void disableSSOWhenAuthorize() {
	}

	/**
	 * These setters drop their values here, while OnekeyShare keeps them for the share it builds.
	 */
	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setWeiboContent(String content) {
	}

	public void show(Context context) {
		ShareSDK.getPlatform(context, Wechat.NAME).reportError(callback, ACTION_SHARE, Wechat.notInstalled());
	}
}
