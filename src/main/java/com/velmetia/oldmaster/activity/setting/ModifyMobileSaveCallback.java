/*
 * Finishes the mobile change after the save request returns. On success it stores the new login
 * data and returns to the caller with a result intent; on failure it shows the error.
 */
package com.velmetia.oldmaster.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class ModifyMobileSaveCallback implements TaskCallback {
    final ModifyMobileActivity activity;
    final HttpProtocolTask task;

    ModifyMobileSaveCallback(ModifyMobileActivity modifymobileactivity, HttpProtocolTask httpprotocoltask) {
        super();
        activity = modifymobileactivity;
        task = httpprotocoltask;
    }

    @Override
    public void onComplete(int statusCode, KyException kyexception, Bundle bundle) {
        activity.cancelLoading();
        if (statusCode == KyException.STATUS_OK) {
            ToastUtil.showToast(activity.getString(R.string.mobile_bind_success));
            LoginResponse loginresponse = (LoginResponse) task.getResponse();
            // The success toast comes before this check, so a null response still shows the toast
            // but leaves the screen open, with no login data saved and no result set.
            if (loginresponse != null) {
                activity.saveLoginInfo(loginresponse.data);
                Intent intent = new Intent();
                // Carries back the value that ModifyMobileCheckCallback set from the earlier
                // registration check, together with rslt true.
                intent.putExtra("isExpert", activity.isExpert);
                intent.putExtra("rslt", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            activity.showError(statusCode, kyexception);
        }
    }
}
