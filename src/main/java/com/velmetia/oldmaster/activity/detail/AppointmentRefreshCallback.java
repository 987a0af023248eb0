package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetAppointmentInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Handles a completed appointment refresh. The refreshed flag is fixed when the callback is built.
 */
class AppointmentRefreshCallback implements TaskCallback
{
    final boolean refreshed;
    final HttpProtocolTask holder;
    final AppointmentDetailActivity activity;

    AppointmentRefreshCallback(AppointmentDetailActivity activity, boolean refreshed, HttpProtocolTask holder)
    {
        this.refreshed = refreshed;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onComplete(int action, KyException ex, Bundle result)
    {
        activity.cancelLoading();
        if (action == 1)
        {
            // The toast text depends only on the refreshed flag, not on the response content.
            if (refreshed)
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

            activity.bindAppointment(response.data);
        }
        else
        {
            // Any action other than 1 is reported through showError.
            activity.showError(action, ex);
        }
    }
}
