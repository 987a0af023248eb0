/*
 * Share result listener where each of the three outcomes shows its own toast. Only an error also
 * logs the shared URL and the throwable under a debug tag.
 */
package cn.sharesdk.onekeyshare;

import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果回调，提示用户分享的结果
 */
public class OneKeyShareCallback implements PlatformActionListener {
	/**
	 * Used only to identify the shared link in the error log entry.
	 */
	private final String url;

	public OneKeyShareCallback(String url) {
		this.url = url;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		ToastUtil.showToast("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Logger.debug("OneKeyShareCallback", url + " " + throwable);
		ToastUtil.showToast("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtil.showToast("分享已取消");
	}
}
