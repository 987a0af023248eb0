/*
 * Acts on authorization outcomes posted by the platform listener. what 0 starts a server login
 * from the bundled user id and nickname, and 1 and 2 show the error and cancel toasts.
 */
package com.velmetia.oldmaster.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;

class LoginWeixinHandler extends Handler {
    final LoginActivity activity;

    LoginWeixinHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                Bundle data = msg.getData();
                String userId = data.getString("userId");
                String wxNick = data.getString("wxNick");
                // Sends "weixin" as the login type. A bundle key that is missing yields null, and
                // that null is forwarded unchanged.
                this.activity.requestLogin("weixin", userId, wxNick);
                break;
            case 1:
                ToastUtil.showToast(activity.getString(R.string.wx_error));
                break;
            case 2:
                // A what value other than 0, 1 or 2 matches no case and is ignored.
                ToastUtil.showToast(activity.getString(R.string.wx_cancel));
        }

    }
}
