package com.velmetia.oldmaster.activity.detail;

import com.velmetia.oldmaster.dialog.OnRefreshListener;

class AppointmentDialogCallback implements OnRefreshListener {
    final AppointmentDetailActivity activity;
    final int actionType;

    AppointmentDialogCallback(AppointmentDetailActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onRefresh() {
        // actionType selects the action: 1 requests a refund with empty arguments, 2 reloads the
        // details, 3 closes reasonDialog. Other values do nothing.
        if (1 == actionType) {
            activity.requestRefund("", false, "");

        } else if (2 == actionType) {
            activity.reloadDetail();

        } else if (3 == actionType) {
            activity.reasonDialog.dismiss();
        }
    }
}
