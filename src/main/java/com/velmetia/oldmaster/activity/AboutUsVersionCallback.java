/*
 * Receives the result of the about screen's version request. It always hides the loading indicator
 * first. On success it stores the response's version data on the activity and runs its update
 * check; any other status passes the status and exception to showError.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.NewVersionResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class AboutUsVersionCallback implements TaskCallback {
	
	final AboutUsActivity activity;
	
	final HttpProtocolTask task;

	AboutUsVersionCallback(final AboutUsActivity activity, final HttpProtocolTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onComplete(int result, KyException e, Bundle data) {
		activity.cancelLoading();
		if (result == KyException.STATUS_OK) {
			NewVersionResponse response = (NewVersionResponse) task
					.getResponse();
			// A successful status with no parsed response does nothing further and leaves
			// newVersion unchanged.
			if (response != null) {
				activity.newVersion = response.data;
				activity.checkUpdate();
			}
		} else {
			activity.showError(result, e);
		}
	}
}
