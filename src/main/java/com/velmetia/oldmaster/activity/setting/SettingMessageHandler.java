/*
 * Handler that maps message.what codes to actions on SettingActivity. Code 0 carries a user id and
 * nick name and starts a bind with type 1, codes 1 and 2 show toasts, and other codes are ignored.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;

class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity settingactivity) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so that thread needs a looper.
        super();
        activity = settingactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 2:
            ToastUtil.showToast(activity.getString(R.string.wx_rebind));
            return;

        case 1:
            ToastUtil.showToast(activity.getString(R.string.wx_auth_fail));
            return;

        case 0:
            Bundle data = message.getData();
            activity.bindWeixin(data.getString("userId"), data.getString("nickName"), 1);
            return;
        }
    }
}
