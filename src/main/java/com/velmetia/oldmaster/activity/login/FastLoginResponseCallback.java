/*
 * Completes the fast-login request. It dismisses the loading indicator, then on STATUS_OK takes
 * the parsed LoginResponse from its own HttpProtocolTask, stores the login data through
 * saveLoginInfo and closes the screen with a success toast. Any other code goes to showError
 * together with the exception.
 */
package com.velmetia.oldmaster.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class FastLoginResponseCallback implements TaskCallback {
    final FastLoginActivity activity;
    final HttpProtocolTask request;

    FastLoginResponseCallback(FastLoginActivity activity, HttpProtocolTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int resultCode, KyException exception, Bundle bundle) {
        // This runs first, so every outcome, success or failure, clears the indicator.
        this.activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK) {
            // The response is read from the same task the callback was built with. That task must
            // produce a LoginResponse, or this cast throws ClassCastException.
            LoginResponse response = (LoginResponse)this.request.getResponse();
            // The screen closes with RESULT_OK (-1) only when resultCode is 1 and the response carries
            // data. A successful resultCode with no data leaves the screen open and shows no message.
            if (response != null && response.data != null) {
                this.activity.saveLoginInfo(response.data);
                ToastUtil.showToast(R.string.login_success);
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
            }
        } else {
            this.activity.showError(resultCode, exception);
        }

    }
}
