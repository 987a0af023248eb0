/*
 * Handles the server check on whether the new mobile number is already registered. It then either
 * asks for the bind captcha at once or first shows a confirmation dialog. Along with the dialog
 * text, it sets activity.isExpert, which ModifyMobileSaveCallback later puts into the result
 * intent.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.MpIsBindMobileResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class ModifyMobileCheckCallback implements TaskCallback {
    final ModifyMobileActivity activity;
    final HttpProtocolTask task;

    ModifyMobileCheckCallback(ModifyMobileActivity modifymobileactivity, HttpProtocolTask httpprotocoltask) {
        super();
        activity = modifymobileactivity;
        task = httpprotocoltask;
    }

    @Override
    public void onComplete(int statusCode, KyException kyexception, Bundle bundle) {
        activity.cancelLoading();
        if (statusCode == KyException.STATUS_OK) {
            MpIsBindMobileResponse response = (MpIsBindMobileResponse) task.getResponse();
            // A missing response or missing data asks for the bind captcha at once, the same as an
            // unregistered number.
            if (response == null || response.data == null) {
                activity.requestBindCaptcha();
                return;
            }
            // The checks run in order and the first match wins: a registered number with a nonzero
            // auditState gets the expert text and isExpert true, whatever isBindWx holds.
            if (response.data.isRegister && response.data.auditState != 0) {
                activity.isExpert = true;
                activity.showConfirmDialog(activity.getString(R.string.mobile_registered_expert));
                return;
            }
            if (response.data.isRegister && response.data.isBindWx) {
                activity.isExpert = false;
                activity.showConfirmDialog(activity.getString(R.string.mobile_registered_bound_wx));
                return;
            }
            // Any registered number that gets here has isBindWx false, so this test matches every
            // remaining registered number. Only isRegister false reaches the else and goes
            // straight to the captcha with no dialog.
            if (response.data.isRegister && !response.data.isBindWx) {
                activity.isExpert = false;
                activity.showConfirmDialog(activity.getString(R.string.mobile_registered_merge));
                return;
            } else {
                activity.isExpert = false;
                activity.requestBindCaptcha();
                return;
            }
        } else {
            activity.showError(statusCode, kyexception);
            return;
        }
    }
}
