/*
 * Ends the mobile-change request. On success it stores the new number in prefs and the session,
 * shows a toast and closes ModifyMobileActivity. On failure it shows the error and leaves the
 * screen open for another try.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class MobileChangeCallback implements TaskCallback {
	final ModifyMobileActivity activity;
	
	MobileChangeCallback(ModifyMobileActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onComplete(int statusCode, KyException exception, Bundle data) {
		activity.cancelLoading();
		if (statusCode == KyException.STATUS_OK) {
			activity.saveNewMobile();
			ToastUtil.showToast(activity.getString(R.string.toast_change_mobile_success));
			activity.finish();
		} else {
			activity.showError(statusCode, exception);
		}
	}

}
