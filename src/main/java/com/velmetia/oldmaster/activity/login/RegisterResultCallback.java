package com.velmetia.oldmaster.activity.login;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Result of sending a captcha. Result code 1 starts the countdown. Otherwise the send button becomes
 * clickable again so the user can retry.
 */
class RegisterResultCallback implements TaskCallback {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int resultCode, KyException exception, Bundle bundle) {
        if(resultCode == KyException.STATUS_OK) {
            this.activity.startCountdown();
            ToastUtil.showToast(R.string.caption_delivery_tip_success);
        } else {
            this.activity.sendCaptchaButton.setClickable(true);
            this.activity.showError(resultCode, exception);
        }

    }
}
