/*
 * Runs when the logout confirmation fires. It clears stored user info and the in-memory login,
 * calls JPush setAlias with an empty string, with AliasResultCallback logging the result, and then
 * has SettingActivity log out.
 */
package com.velmetia.oldmaster.activity.setting;

import cn.jpush.android.api.JPushInterface;

import com.velmetia.oldmaster.dialog.OnRefreshListener;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.utils.UserSession;

class LogoutAliasAction implements OnRefreshListener {
    final SettingActivity activity;

    LogoutAliasAction(SettingActivity settingactivity) {
        super();
        activity = settingactivity;
    }

    @Override
    public void onRefresh() {
        AppPrefs.clearUserInfo();
        UserSession.setLoginInfo(null);
        JPushInterface.setAlias(activity.getApplicationContext(), "", new AliasResultCallback(this));
        activity.logout();
    }
}
