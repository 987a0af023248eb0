/*
 * Handles the password-login response. The loading indicator is always dismissed, then STATUS_OK
 * reads the LoginResponse parsed by the task given at construction, saves its data and closes the
 * screen. Other codes go to showError.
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

class LoginResponseCallback implements TaskCallback {
    final LoginActivity activity;
    final HttpProtocolTask request;

    LoginResponseCallback(LoginActivity activity, HttpProtocolTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int resultCode, KyException exception, Bundle bundle) {
        // This is done before branching, so neither a failure nor a success without data leaves
        // the indicator running.
        this.activity.cancelLoading();
        if(resultCode == KyException.STATUS_OK) {
            // The task must have been built with LoginResponse as its response class, or this cast
            // throws ClassCastException.
            LoginResponse response = (LoginResponse)this.request.getResponse();
            // The screen closes with RESULT_OK (-1) only when resultCode is 1 and data is present. A
            // success with no data stays on screen without a message.
            if(response != null && response.data != null) {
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
