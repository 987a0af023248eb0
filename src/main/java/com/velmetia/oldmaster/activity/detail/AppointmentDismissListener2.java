package com.velmetia.oldmaster.activity.detail;

import com.velmetia.oldmaster.dialog.OnConfirmCallback;

/**
 * Confirm callback whose confirmation does nothing further.
 */
class AppointmentDismissListener2 implements OnConfirmCallback
{
    final AppointmentDetailActivity activity;

    AppointmentDismissListener2(AppointmentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
    }
}
