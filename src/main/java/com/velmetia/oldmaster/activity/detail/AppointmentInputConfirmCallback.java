/*
 * Passed to a confirm dialog where only the act of confirming matters. onConfirm leaves the
 * activity and its data untouched.
 */
package com.velmetia.oldmaster.activity.detail;

import com.velmetia.oldmaster.dialog.OnConfirmCallback;

/**
 * Confirm callback whose confirmation does nothing further.
 */
class AppointmentInputConfirmCallback implements OnConfirmCallback
{
    final AppointmentDetailActivity activity;

    AppointmentInputConfirmCallback(AppointmentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
    }
}
