/*
 * Handles the reply to a captcha SMS request. Success starts the countdown on the activity's phone
 * popup and shows a sent toast, and failure shows the error.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class TopicCaptchaCallback implements TaskCallback {
    final TopicDetailActivity activity;

    TopicCaptchaCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        if (code == KyException.STATUS_OK) {
            // phonePopup must still be set when this runs, because it is used here without a null
            // check.
            activity.phonePopup.beginCountdown();
            ToastUtil.showToast(R.string.send_captcha_success);
        } else {
            activity.showError(code, exception);
        }
    }
}
