package com.velmetia.oldmaster.activity.detail;

import android.content.DialogInterface;

class AppointmentDismissListener implements DialogInterface.OnDismissListener {
    final AppointmentDetailActivity activity;

    AppointmentDismissListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the reference once dismissed, so a null choiceDialog means none is open.
        activity.choiceDialog = null;
    }
}
