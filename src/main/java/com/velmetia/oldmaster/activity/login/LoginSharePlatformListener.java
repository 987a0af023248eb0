/*
 * Turns platform authorization callbacks into messages on the login activity's handler, so each
 * outcome is handled on that handler's thread. Constructing this listener already starts
 * authorization through PlatformAuthorizer. A success posts what 0 with the union id and nickname,
 * an error posts 1 and a cancel posts 2.
 */
package com.velmetia.oldmaster.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

class LoginSharePlatformListener extends PlatformAuthorizer {
    final LoginActivity activity;

    LoginSharePlatformListener(LoginActivity activity, Context context, String platformName) {
        super(context, platformName);
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message message = this.activity.handler.obtainMessage();
        message.what = 2;
        this.activity.handler.sendMessage(message);
        // After a cancel, and after an error below, the stored platform account is removed, so a
        // later attempt starts with no saved account.
        platform.removeAccount();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // If the platform or its db is null, no message is sent, and the screen gets no success,
        // error or cancel signal.
        if(platform != null) {
            PlatformDb db = platform.getDb();
            if(db != null) {
                Message message = activity.handler.obtainMessage();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("userId", db.get("unionid"));
                bundle.putString("wxNick", db.getUserName());
                message.setData(bundle);
                activity.handler.sendMessage(message);
            }
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message message = this.activity.handler.obtainMessage();
        message.what = 1;
        this.activity.handler.sendMessage(message);
        platform.removeAccount();
    }
}
