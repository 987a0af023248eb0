/*
 * Handles the result of the main screen's loading request. On success it saves the returned user
 * info as the login, asks the live MyFragment to refresh its user state, and runs the version
 * check when a version is included. Any other status goes to showError.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.fragment.MyFragment;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.LoadingResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class MainVersionCallback implements TaskCallback {
	
	final MainActivity activity;
	
	final HttpProtocolTask task;

	MainVersionCallback(final MainActivity activity, final HttpProtocolTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onComplete(int result, KyException e, Bundle data) {
		if (result == KyException.STATUS_OK) {
			LoadingResponse response = (LoadingResponse) task
					.getResponse();
			if (response != null) {
				// The version check sits inside the user-info test, so a response that carries a
				// version but no userInfo never leads to an update prompt.
				if (response != null && response.data != null
						&& response.data.userInfo != null) {
					activity.saveLoginInfo(response.data.userInfo);
					if (MyFragment.instance != null) {
						MyFragment.instance.refreshUserState();
					}
					if (response.data.version != null) {
						activity.newVersion = response.data.version;
						activity.checkVersionUpdate();
					}
				}
			}
		} else {
			activity.showError(result, e);
		}
	}
}
