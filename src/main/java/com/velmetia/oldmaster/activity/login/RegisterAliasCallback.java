/*
 * Logs, under the registration activity's tag, whether setting the push alias worked. Code 0 is
 * logged as success and every other code as failure, with no retry.
 */
package com.velmetia.oldmaster.activity.login;

import cn.jpush.android.api.TagAliasCallback;

import com.velmetia.oldmaster.utils.Logger;

import java.util.Set;

class RegisterAliasCallback implements TagAliasCallback {
    final RegisterActivity activity;

    RegisterAliasCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if(code == 0) {
            Logger.debug(this.activity.tag, "别名设置成功");
        } else {
            Logger.debug(this.activity.tag, "别名设置失败");
        }

    }
}
