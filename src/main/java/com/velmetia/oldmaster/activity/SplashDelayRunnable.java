package com.velmetia.oldmaster.activity;

/**
 * Runnable to delay jumping to next screen.
 */
class SplashDelayRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashDelayRunnable(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        // Posts an empty message through the activity's handler instead of jumping directly.
        splashActivity.handler.obtainMessage().sendToTarget();
    }
}
