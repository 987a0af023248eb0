/*
 * Handles every message it receives, whatever its code, by telling the splash activity to jump to
 * the next screen.
 */
package com.velmetia.oldmaster.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for delayed message.
 */
class SplashMessageHandler extends Handler {
    final SplashActivity splashActivity;

    SplashMessageHandler(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        splashActivity.jumpToNext();
    }
}
