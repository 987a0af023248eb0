/*
 * Completes the password-reset request. The loading indicator is dismissed first. STATUS_OK then
 * shows a toast and closes the screen with RESULT_OK, and any other code is passed to showError.
 */
package com.velmetia.oldmaster.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class ForgetPswResponseCallback implements TaskCallback {
    final ForgetPswActivity activity;

    ForgetPswResponseCallback(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int resultCode, KyException exception, Bundle bundle) {
        this.activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK) {
            ToastUtil.showToast(R.string.reset_password_success);
            Intent intent = new Intent();
            // The value returned is the activity's own mobile field, not anything from the
            // response. The caller reads it from the result Intent under this extra key.
            intent.putExtra("com.velmetia.oldmaster.string", this.activity.mobile);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            this.activity.showError(resultCode, exception);
        }

    }
}
