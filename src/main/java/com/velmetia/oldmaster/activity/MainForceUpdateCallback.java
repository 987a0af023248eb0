/*
 * Handles the main screen's forced-update dialog: confirming opens the download page and finishes
 * the activity, and cancelling ends the process with System.exit(0).
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.callback.OnChoiceListener;

class MainForceUpdateCallback implements OnChoiceListener {
	
	final MainActivity activity;

	MainForceUpdateCallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(Bundle data) {
		activity.openDownloadPage();
	}

	@Override
	public void onCancel() {
		System.exit(0);
	}
}
