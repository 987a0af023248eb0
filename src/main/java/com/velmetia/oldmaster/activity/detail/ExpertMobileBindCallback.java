/*
 * Completes a phone-binding request. On success it writes the mobile captured at construction into
 * the saved login info, saves it, updates the session, and then continues by calling
 * onOrderClicked. Otherwise the activity shows the error.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.UserSession;

class ExpertMobileBindCallback implements TaskCallback
{
    final String mobile;
    final ExpertDetailActivity activity;

    ExpertMobileBindCallback(ExpertDetailActivity activity, String mobile)
    {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK)
        {
            // The stored login info is re-read, changed and saved back, and then the same object
            // is set on the session so the saved copy and the session agree. onOrderClicked runs
            // only after both are updated.
            LoginResponse.LoginInfo loginInfo = AppPrefs.getLoginInfo();
            loginInfo.mobile = mobile;

            AppPrefs.saveLoginInfo(loginInfo);
            UserSession.setLoginInfo(loginInfo);
            activity.onOrderClicked();
        }
        else
        {
            activity.showError(resultCode, ex);
        }
    }
}
