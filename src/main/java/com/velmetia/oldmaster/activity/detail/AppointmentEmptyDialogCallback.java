/*
 * Input-cancel listener for AppointmentDetailActivity. Its onCancel does nothing, so cancelling
 * the input dialog leads to no further action.
 */
package com.velmetia.oldmaster.activity.detail;

import com.velmetia.oldmaster.dialog.OnInputCancelListener;

class AppointmentEmptyDialogCallback implements OnInputCancelListener {
    final AppointmentDetailActivity activity;

    AppointmentEmptyDialogCallback(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
