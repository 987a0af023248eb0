/*
 * Receives the asynchronous JPush alias result started at logout and only logs success or failure
 * under BaseFragment's tag.
 */
package com.velmetia.oldmaster.fragment;

import cn.jpush.android.api.TagAliasCallback;

import com.velmetia.oldmaster.utils.Logger;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

    final LogoutClickListener listener;

    AliasCallback(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // A code of 0 means the alias was applied; any other code is logged as a failure and not
        // retried.
        if (0 == code) {
            Logger.debug(BaseFragment.TAG, "别名设置成功");
        } else {
            Logger.debug(BaseFragment.TAG, "别名设置失败");
        }
    }
}
