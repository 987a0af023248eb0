/*
 * Handles the audit query started by BecomeMasterActivity: it always stops the loading indicator,
 * and only on success with auditState 3 stores the returned user info as masterInfo and redraws
 * the current step.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class MasterAuditCallback implements TaskCallback {
	final HttpProtocolTask request;
	final BecomeMasterActivity activity;

	MasterAuditCallback(BecomeMasterActivity activity, HttpProtocolTask request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onComplete(int resultCode, KyException ex, Bundle bundle) {
		this.activity.cancelLoading();
		
		// Failures are not reported here; the loading indicator is simply dismissed.
		if (resultCode == KyException.STATUS_OK) {
			ExpertInfoResponse response = (ExpertInfoResponse) this.request.getResponse();
			if (response != null && response.data != null && response.data.auditState == 3) {
				this.activity.masterInfo = response.data.userInfo;
				this.activity.showCurrentStep();
			}
		}
	}

}
