/*
 * Answers a two-choice prompt on the about screen: confirming starts the activity's update
 * download, and cancelling ends the whole process through System.exit(0).
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.callback.OnChoiceListener;

class AboutUsDialogCallback implements OnChoiceListener {
	
	final AboutUsActivity activity;

	AboutUsDialogCallback(final AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(Bundle data) {
		activity.downloadUpdate();
	}

	@Override
	public void onCancel() {
		System.exit(0);
	}
}
