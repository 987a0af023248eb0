package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.NewVersionResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * Callback for version request.
 */
class SplashVersionCallback implements TaskCallback {
    final SplashActivity splashActivity;
    final HttpProtocolTask request;

    SplashVersionCallback(SplashActivity activity, HttpProtocolTask request) {
        this.splashActivity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int result, KyException exception, Bundle data) {
        // Loading is dismissed first on every outcome, so neither success nor failure leaves the
        // spinner showing.
        splashActivity.cancelLoading();
        // Only result 1 reads the response; a null one leaves no version, which checkVersion moves
        // on from. A failure shows its error and moves on after the usual delay.
        if (result == KyException.STATUS_OK) {
            NewVersionResponse response = (NewVersionResponse) request
                    .getResponse();
            if (response != null) {
                splashActivity.newVersion = response.data;
            }
            splashActivity.checkVersion();
        } else {
            splashActivity.showError(result, exception);
            splashActivity.delayToNext();
        }
    }
}
