package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Handles the result of a submission made from the captcha dialog.
 */
class ExpertFollowCallback implements TaskCallback
{
    final ExpertDetailActivity activity;

    ExpertFollowCallback(ExpertDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(int action, KyException ex, Bundle result)
    {
        if (action == 1)
        {
            // The dialog is closed only on success, so input can be retried after a failure.
            activity.captchaDialog.dismiss();
            ToastUtil.showToast(R.string.chance_commit_success);
        }
        else
        {
            activity.showError(action, ex);
        }
    }
}
