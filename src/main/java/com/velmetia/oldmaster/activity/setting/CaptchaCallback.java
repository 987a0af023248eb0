/*
 * Handles the SMS captcha request from ModifyMobileActivity: success starts the countdown, and
 * failure shows the error.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class CaptchaCallback implements TaskCallback {
	final ModifyMobileActivity activity;
	
	CaptchaCallback(ModifyMobileActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onComplete(int statusCode, KyException exception, Bundle data) {
		activity.cancelLoading();
		if (statusCode == KyException.STATUS_OK) {
			// 开启定时器，显示倒计时
			activity.onCaptchaSent();
		} else {
			// sendCaptcha disabled the button before the request, so it must be re-enabled here or
			// no retry is possible.
			activity.sendButton.setClickable(true);
			activity.showError(statusCode, exception);
		}
	}

}
