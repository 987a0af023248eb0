/*
 * Handles the optional-update prompt on the about screen. Confirming downloads the update.
 * Cancelling stores the offered version code in AppPrefs, and the main and splash screens skip
 * prompting for a version equal to that stored code.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.callback.OnChoiceListener;
import com.velmetia.oldmaster.prefs.AppPrefs;

class AboutUsUpdateCallback implements OnChoiceListener {
	
	final AboutUsActivity activity;

	AboutUsUpdateCallback(final AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(Bundle data) {
		activity.downloadUpdate();
	}

	@Override
	public void onCancel() {
		AppPrefs.saveVersionCode(activity.newVersion.versionCode);
	}
}
