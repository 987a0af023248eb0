// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (as edited for the app, with
// setWeiboContent). The share target here is WeChat, whose app is missing, so show() reports the
// failure to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
	static final int ACTION_SHARE = 9;
	private final HashMap<String, String> params = new HashMap<>();
	private PlatformActionListener callback;

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setWeiboContent(String content) {
		params.put("weiboContent", content);
	}

	public void show(Context context) {
		ShareSDK.getPlatform(context, Wechat.NAME).reportError(callback, ACTION_SHARE, Wechat.notInstalled());
	}
}
