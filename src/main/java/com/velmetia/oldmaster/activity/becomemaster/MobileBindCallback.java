/*
 * Finishes binding a mobile number for BecomeMasterActivity: on success it writes the number into
 * the saved login info and the live session, and shows it in the first-step fragment; on failure
 * it defers to showError.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.os.Bundle;

import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.UserSession;

class MobileBindCallback implements TaskCallback {

	final BecomeMasterActivity activity;
	final String mobile;

	MobileBindCallback(BecomeMasterActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onComplete(int resultCode, KyException ex, Bundle bundle) {
		this.activity.cancelLoading();
		if (resultCode == KyException.STATUS_OK) {
			this.activity.dismissDialog();
			// The stored prefs and the session both receive the same updated object.
			LoginInfo loginInfo = AppPrefs.getLoginInfo();
			loginInfo.mobile = mobile;
			AppPrefs.saveLoginInfo(loginInfo);
			UserSession.setLoginInfo(loginInfo);

			this.activity.step1Fragment.setMobile(mobile);

		} else {
			this.activity.showError(resultCode, ex);
		}
	}

}
