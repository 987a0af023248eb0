/*
 * Retry handler for AppointmentDetailActivity that keeps an action type. onRetry opens the
 * pay-password step only when that type is 3 and ignores every other value.
 */
package com.velmetia.oldmaster.activity.detail;

import com.velmetia.oldmaster.dialog.OnRetryListener;

class AppointmentStepCallback implements OnRetryListener {
    final AppointmentDetailActivity activity;
    final int actionType;

    AppointmentStepCallback(AppointmentDetailActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onRetry() {
        if (3 == actionType) {
            activity.openPayPassword();

        }
    }
}
