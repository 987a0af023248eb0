/*
 * Finishes a mobile-binding request from TopicDetailActivity. After clearing the loading
 * indicator, a success writes the bound number into the stored login info, saves it to AppPrefs
 * and to the in-memory UserSession, then opens the immediate order page. Failures go to showError.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.UserSession;

class TopicBindMobileCallback implements TaskCallback {
    final TopicDetailActivity activity;
    final String mobile;

    TopicBindMobileCallback(TopicDetailActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        activity.cancelLoading();
        if (code == KyException.STATUS_OK) {
            // The same updated object goes to both the prefs and the session, so later reads from
            // either one see the new number.
            LoginInfo loginInfo = AppPrefs.getLoginInfo();
            loginInfo.mobile = mobile;
            AppPrefs.saveLoginInfo(loginInfo);
            UserSession.setLoginInfo(loginInfo);
            activity.openImmediateOrder();
        } else {
            activity.showError(code, exception);
        }
    }
}
