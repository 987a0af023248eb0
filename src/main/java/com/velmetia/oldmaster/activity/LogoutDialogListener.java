/*
 * Logs the user out when the dialog button is clicked. It clears the stored user info and the
 * session login, resets the JPush alias to empty with a logging callback, then sends the activity
 * to the login screen.
 */
package com.velmetia.oldmaster.activity;

import cn.jpush.android.api.JPushInterface;

import com.velmetia.oldmaster.dialog.SimpleDialogCallback;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.utils.UserSession;

class LogoutDialogListener implements SimpleDialogCallback {
	
	final BaseActivity activity;

	LogoutDialogListener(final BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void click() {
		AppPrefs.clearUserInfo();
		UserSession.setLoginInfo(null);
		JPushInterface.setAlias(activity.getApplicationContext(), "", new AliasResultCallback(this));
		activity.toLogin();
	}
}
