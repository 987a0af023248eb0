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
        // actionType selects the action: 1 cancels the meeting with empty arguments, 2 agrees to
        // the meeting, 3 closes choiceDialog. Other values do nothing.
        if (1 == actionType) {
            activity.refuseOrCancelMeet("", false, "");

        } else if (2 == actionType) {
            activity.agreeMeet();

        } else if (3 == actionType) {
            activity.choiceDialog.dismiss();
        }
    }
}
