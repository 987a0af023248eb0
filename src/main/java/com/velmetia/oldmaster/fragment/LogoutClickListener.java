/*
 * Logs the user out once the confirm dialog is accepted. It clears stored user info and the
 * session login, resets the JPush alias, and then lets the fragment react.
 */
package com.velmetia.oldmaster.fragment;

import cn.jpush.android.api.JPushInterface;

import com.velmetia.oldmaster.dialog.SimpleDialogCallback;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.utils.UserSession;

class LogoutClickListener implements SimpleDialogCallback {

    final BaseFragment fragment;

    LogoutClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click() {
        AppPrefs.clearUserInfo();

        UserSession.setLoginInfo(null);

        // 清空JPush的alias, 结果异步回调
        JPushInterface.setAlias(fragment.getActivity().getApplicationContext(), "",
                new AliasCallback(LogoutClickListener.this));

        // This runs right away, without waiting for the alias result.
        fragment.logoutCallback();
    }
}
