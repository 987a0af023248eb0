/*
 * Dialog click handler that clears AppointmentDetailActivity's views and then reloads the
 * appointment, passing true to loadAppointment.
 */
package com.velmetia.oldmaster.activity.detail;

import com.velmetia.oldmaster.dialog.SimpleDialogCallback;

class AppointmentClickListener implements SimpleDialogCallback {
    final AppointmentDetailActivity activity;

    AppointmentClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click() {
        activity.hideAllViews();
        activity.loadAppointment(true);
    }
}
