/*
 * Task callback shared by the refuse and cancel requests. It ends loading first. On success it
 * shows one of two toasts chosen by the stored flag, hides the detail views and rebinds them from
 * the held task's response when that response has data. Failures go to showError.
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
 * Handles a completed refusal or cancellation of a meeting. The refused flag is fixed when the
 * callback is built.
 */
class AppointmentRefuseOrCancelCallback implements TaskCallback
{
    /**
     * True when built for a refusal, false for a cancellation. It selects only the success toast.
     */
    final boolean refused;
    /**
     * The request task whose response is read on success.
     */
    final HttpProtocolTask holder;
    final AppointmentDetailActivity activity;

    AppointmentRefuseOrCancelCallback(AppointmentDetailActivity activity, boolean refused, HttpProtocolTask holder)
    {
        this.refused = refused;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        // First step, so the loading state ends on success and failure alike.
        activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK)
        {
            // The toast text depends only on the refused flag, not on the response content.
            if (refused)
            {
                ToastUtil.showToast(activity.getString(R.string.appointment_refresh_success));
            }
            else
            {
                ToastUtil.showToast(activity.getString(R.string.appointment_refresh_failed));
            }

            // Views are hidden before the data check. With a null response or null data, the
            // screen stays hidden.
            activity.hideAllViews();

            GetAppointmentInfoResponse response = (GetAppointmentInfoResponse) holder.getResponse();
            if (response == null || response.data == null)
            {
                return;
            }

            // Reached only with non-null data; this redraws the screen that hideAllViews cleared.
            activity.bindAppointment(response.data);
        }
        else
        {
            // Any resultCode other than 1 is reported through showError.
            activity.showError(resultCode, ex);
        }
    }
}
