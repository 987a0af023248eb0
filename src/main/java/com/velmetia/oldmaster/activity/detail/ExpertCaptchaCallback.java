/*
 * Task callback for sending an SMS captcha on the expert page. Success starts the countdown on the
 * activity's captchaDialog and shows a toast; failure goes to showError.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Handles the result of the SMS captcha request made from the captcha dialog.
 */
class ExpertCaptchaCallback implements TaskCallback
{
    final ExpertDetailActivity activity;

    ExpertCaptchaCallback(ExpertDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        // Unlike the appointment callbacks, this one cancels no loading state.
        if (resultCode == KyException.STATUS_OK)
        {
            // The countdown starts only after the server accepts the SMS request.
            activity.captchaDialog.beginCountdown();
            ToastUtil.showToast(R.string.send_captcha_success);
        }
        else
        {
            // On failure the countdown does not start, so the dialog stays as it was.
            activity.showError(resultCode, ex);
        }
    }
}
