/*
 * Reacts to the update dialog: confirming opens the download page, while cancelling stores the
 * offered version code in the app preferences and then resumes the delayed move to the next
 * screen.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.callback.OnChoiceListener;
import com.velmetia.oldmaster.prefs.AppPrefs;

/**
 * Callback for update dialog.
 */
class SplashUpdateDialogListener implements OnChoiceListener {
    final SplashActivity splashActivity;

    SplashUpdateDialogListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onConfirm(Bundle data) {
        splashActivity.openDownloadPage();
    }

    @Override
    public void onCancel() {
        AppPrefs.saveVersionCode(splashActivity.newVersion.versionCode);
        splashActivity.delayToNext();
    }
}
