/*
 * Handles the result of the request sent from ResponseActivity. Success shows the feedback toast
 * and closes the screen; any other status goes to showError and the screen stays open.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class ResponseFinishCallback implements TaskCallback {
    final ResponseActivity activity;

    ResponseFinishCallback(ResponseActivity responseactivity) {
        super();
        activity = responseactivity;
    }

    @Override
    public void onComplete(int statusCode, KyException kyexception, Bundle bundle) {
        // Unlike the other callbacks here, this one cancels no loading indicator first.
        if (statusCode == KyException.STATUS_OK) {
            ToastUtil.showToast(R.string.feedback_success);
            activity.finish();
            return;
        } else {
            activity.showError(statusCode, kyexception);
            return;
        }
    }
}
