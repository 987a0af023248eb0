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
        // Posts message code 1, the one the activity's handler navigates on.
        splashActivity.handler.obtainMessage(1).sendToTarget();
    }
}
