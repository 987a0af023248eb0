/*
 * Task callback for the agree request. It first stops the loading state. On success it reads the
 * refreshed appointment from the task it was built with and binds it to the detail activity. On
 * failure it hands the code and exception to the activity's error display.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetAppointmentInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Handles a completed agreement to the meeting.
 */
class AppointmentAgreeCallback implements TaskCallback
{
    final AppointmentDetailActivity activity;
    /**
     * The same task that ran the request. Its response is read only after completion, so the
     * callback must be built with that task.
     */
    final HttpProtocolTask holder;

    AppointmentAgreeCallback(AppointmentDetailActivity activity, HttpProtocolTask holder)
    {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        // Runs first so the spinner is cleared whatever the outcome.
        activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK)
        {
            // The success toast and the hiding of views happen before the response is checked.
            // Null data leaves the views hidden.
            ToastUtil.showToast(activity.getString(R.string.appointment_save_success));
            activity.hideAllViews();
            GetAppointmentInfoResponse response = (GetAppointmentInfoResponse) holder.getResponse();
            if (response == null || response.data == null)
            {
                return;
            }

            // Binding the returned data shows the state after the agreement.
            activity.bindAppointment(response.data);
        }
        else
        {
            activity.showError(resultCode, ex);
        }
    }
}
