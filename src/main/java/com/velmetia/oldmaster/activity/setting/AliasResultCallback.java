/*
 * Receives the result of the JPush alias call made during logout and only logs it under
 * SettingActivity's tag: status code 0 logs one message, and every other code logs a different
 * one.
 */
package com.velmetia.oldmaster.activity.setting;

import cn.jpush.android.api.TagAliasCallback;

import com.velmetia.oldmaster.utils.Logger;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {
    final LogoutAliasAction listener;

    AliasResultCallback(LogoutAliasAction logoutaliasaction) {
        super();
        listener = logoutaliasaction;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
        default:
            Logger
                    .debug(listener.activity.tag, "\u522B\u540D\u8BBE\u7F6E\u5931\u8D25");
            return;

        case 0:
            Logger.debug(listener.activity.tag, "\u522B\u540D\u8BBE\u7F6E\u6210\u529F");
            break;
        }
    }
}
