/*
 * Handles the main screen's optional-update dialog: confirming opens the download page, and
 * cancelling saves the offered version code so checkVersionUpdate no longer prompts for that
 * version.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.callback.OnChoiceListener;
import com.velmetia.oldmaster.prefs.AppPrefs;

class MainUpdateCallback implements OnChoiceListener {
	
	final MainActivity activity;

	MainUpdateCallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(Bundle data) {
		activity.openDownloadPage();
	}

	@Override
	public void onCancel() {
		AppPrefs.saveVersionCode(activity.newVersion.versionCode);
	}
}
