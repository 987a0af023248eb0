/*
 * Handles the result of the captcha request sent from ModifyMobileActivity.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * Verification result. Status 1 starts the countdown and any other status shows the error.
 */
class MobileVerifyCallback implements TaskCallback {
    final ModifyMobileActivity activity;

    MobileVerifyCallback(ModifyMobileActivity modifymobileactivity) {
        super();
        activity = modifymobileactivity;
    }

    @Override
    public void onComplete(int statusCode, KyException kyexception, Bundle bundle) {
        // Loading is cancelled before either branch, so the indicator is hidden whether the
        // captcha was sent or the request failed.
        activity.cancelLoading();
        if (statusCode == KyException.STATUS_OK) {
            activity.onCaptchaSent();
            return;
        } else {
            activity.showError(statusCode, kyexception);
            return;
        }
    }
}
