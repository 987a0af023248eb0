/*
 * Task callback for the edit-topic request. It reports the outcome through the publish screen it
 * holds and reads no response body.
 */
package com.velmetia.oldmaster.activity.topic;

import android.app.Activity;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Callback for saving an edited topic. On result code 1 it toasts, returns RESULT_OK and closes the
 * screen; any other result code goes to showError.
 */
class UpdateTopicCallback implements TaskCallback
{
	
	UpdateTopicCallback(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onComplete(int resultCode, KyException ex, Bundle bundle) {
		// Loading is dismissed before the resultCode check, so it is hidden on both branches.
		activity.cancelLoading();
		
		if (resultCode == KyException.STATUS_OK) {
			ToastUtil.showToast(activity.getString(R.string.modify_success));
			// setResult must come before finish for the caller to receive RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// The screen stays open on failure, so the edit is not lost.
			activity.showError(resultCode, ex);
		}
	}	
	
	final PublishTopicActivity activity;
}
