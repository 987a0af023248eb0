/*
 * Reacts to the new-version dialog: confirming opens the activity's download page, while
 * cancelling ends the whole process through System.exit with status 0.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.callback.OnChoiceListener;

/**
 * Listener for dialog checking new version.
 */
class SplashDialogListener implements OnChoiceListener {
    final SplashActivity splashActivity;

    SplashDialogListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onConfirm(Bundle data) {
        splashActivity.openDownloadPage();
    }

    @Override
    public void onCancel() {
        System.exit(0);
    }
}
