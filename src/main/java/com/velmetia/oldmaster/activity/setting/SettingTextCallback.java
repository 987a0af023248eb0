/*
 * Updates the bind state on SettingActivity after a bind or unbind request returns. On success it
 * writes the flag to UserSession and relabels the two text views; on failure it shows the error.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.UserSession;

class SettingTextCallback implements TaskCallback {
    final SettingActivity activity;
    final int type;

    SettingTextCallback(SettingActivity settingactivity, int bindType, String nickName) {
        super();
        activity = settingactivity;
        type = bindType;
        text = nickName;
    }

    /**
     * Only read for type 1, where it becomes the shown nick name.
     */
    final String text;

    @Override
    public void onComplete(int statusCode, KyException kyexception, Bundle bundle) {
        activity.cancelLoading();
        if (statusCode == KyException.STATUS_OK) {
            // Type 0 clears the bound flag and type 1 sets it. Any other type succeeds silently
            // with no change to the views.
            if (type == 0) {
                UserSession.setBindWx(false);
                activity.wxNickText.setText(activity.getString(R.string.wx_unbind));
                activity.wxBindText.setText(activity.getString(R.string.wx_bind));
            } else if (1 == type) {
                UserSession.setBindWx(true);
                activity.wxNickText.setText(text);
                activity.wxBindText.setText(activity.getString(R.string.wx_rebind));
                return;
            }
            return;
        } else {
            activity.showError(statusCode, kyexception);
            return;
        }
    }
}
