/*
 * Handles the result of an apply request for BecomeMasterActivity: on success it closes the
 * activity's dialog and shows the approved toast, otherwise it passes the code and exception to
 * the activity's showError.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class ApplyResultCallback implements TaskCallback {
	final BecomeMasterActivity activity;

	ApplyResultCallback(BecomeMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(int resultCode, KyException ex, Bundle bundle) {
		if (resultCode == KyException.STATUS_OK) {
			this.activity.dialog.dismiss();
			ToastUtil.showToast(R.string.info_modify_approved);
		}else{
			this.activity.showError(resultCode, ex);
		}
	}

}
