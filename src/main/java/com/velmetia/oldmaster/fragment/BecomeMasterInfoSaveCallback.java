/*
 * Handles the reply to the final profile save of the become-master flow. On success with a
 * response and a host set, it updates the session's login info from the form and the picked
 * photos. It then stores that info in preferences and the session, shows a success toast and
 * closes the activity. Failures go to the fragment's error handler.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;

class BecomeMasterInfoSaveCallback implements TaskCallback {

    final BecomeMasterFragment2 fragment;
    final HttpProtocolTask request;

    BecomeMasterInfoSaveCallback(BecomeMasterFragment2 fragment, HttpProtocolTask request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onComplete(int result, KyException exception, Bundle bundle) {
        fragment.dismissThreadDialog();
        if (result == KyException.STATUS_OK) {
            if (request.getResponse() != null) {
                if (fragment.host != null) {
                    LoginResponse.LoginInfo loginInfo = UserSession.getLoginInfo();

                    loginInfo.facePhoto = fragment.masterForm.facePhoto;
                    // Public photos replace the stored ones only when at least one was picked;
                    // otherwise the old pubPhoto is kept.
                    if (fragment.picturePicker.getCount() > 0) {
                        loginInfo.pubPhoto = fragment.picturePicker.getImagePaths();
                    }
                    // showName is filled from the form's trueName, not from a separate
                    // display-name field.
                    loginInfo.showName = fragment.masterForm.trueName;
                    loginInfo.area = fragment.masterForm.area;
                    loginInfo.city = fragment.masterForm.city;
                    loginInfo.prov = fragment.masterForm.province;

                    // Preferences are written before the session is updated, so both hold the same
                    // changed object before the activity finishes.
                    AppPrefs.saveLoginInfo(loginInfo);

                    UserSession.setLoginInfo(loginInfo);

                    ToastUtil.showToast(R.string.master_register_succ);

                    fragment.getActivity().finish();
                }
            }
        } else {
            fragment.handleResultError(result, exception);
        }
    }
}
