/*
 * Worker thread started by the setting screen. clearCache runs on this thread, and its outcome
 * only decides whether a SettingToastRunnable is queued on the UI thread.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Message;

/**
 * Clears the cache off the UI thread, then posts the toast back to it.
 */
class ClearCacheThread extends Thread {
    final SettingActivity activity;

    ClearCacheThread(SettingActivity settingactivity) {
        super();
        activity = settingactivity;
    }

    @Override
    public void run() {
        // The Message serves only as a local status holder (1 or -1) and is never sent.
        Message message = new Message();
        // Failures in clearCache are caught and printed; the success toast is posted only when it
        // finished.
        try {
            activity.clearCache();
            message.what = 1;
        } catch (Exception exception) {
            exception.printStackTrace();
            message.what = -1;
        }
        if (message.what == 1) {
            activity.runOnUiThread(new SettingToastRunnable(this));
        }
    }
}
