/*
 * Task callback for submitting an evaluation. It ends loading first. On success it shows a toast,
 * clears the detail views and rebinds them from the response of the task it holds; otherwise the
 * activity's error display gets the code and exception.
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
 * Handles a submitted evaluation of an appointment.
 */
class AppointmentEvaluationCallback implements TaskCallback
{
    /**
     * The task whose response carries the updated appointment. It must be the task this callback
     * is attached to.
     */
    final HttpProtocolTask holder;
    final AppointmentDetailActivity activity;

    AppointmentEvaluationCallback(AppointmentDetailActivity activity, HttpProtocolTask holder)
    {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        // Called before the outcome check, so loading ends on both branches.
        activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK)
        {
            // The toast and the hiding of views happen before the response is checked. Null data
            // leaves the views hidden.
            ToastUtil.showToast(activity.getString(R.string.appointment_cancel_success));
            activity.hideAllViews();
            GetAppointmentInfoResponse response = (GetAppointmentInfoResponse) holder.getResponse();
            if (response == null || response.data == null)
            {
                return;
            }

            // The returned data shows the appointment after the evaluation.
            activity.bindAppointment(response.data);
        }
        else
        {
            // No toast on this branch; showError decides what the user sees.
            activity.showError(resultCode, ex);
        }
    }
}
