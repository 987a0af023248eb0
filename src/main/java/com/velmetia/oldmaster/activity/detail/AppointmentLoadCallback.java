/*
 * Task callback for fetching an appointment. It stops both the loading dialog and the list's
 * refresh animation. On success it reads the response from the held task, enables pull-from-start
 * on the list and binds the data; failures go to showError.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetAppointmentInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * Handles the result of loading appointment details into the pull-to-refresh list.
 */
class AppointmentLoadCallback implements TaskCallback
{
    final AppointmentDetailActivity activity;
    /**
     * Read only after completion, so this must be the task whose result this callback receives.
     */
    final HttpProtocolTask holder;

    AppointmentLoadCallback(AppointmentDetailActivity activity, HttpProtocolTask holder)
    {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        // Loading and the refresh indicator are stopped before any check, so they end on every
        // outcome, including the early return below.
        activity.cancelLoading();
        // listView can be null, so each use of it is guarded.
        if (activity.listView != null)
        {
            activity.listView.onRefreshComplete();
        }

        // Result code 1 is success. Any other value, with its exception, goes to showError.
        if (resultCode == KyException.STATUS_OK)
        {
            GetAppointmentInfoResponse response = (GetAppointmentInfoResponse) holder.getResponse();
            // A missing response or missing data leaves the screen as it is, with no error shown.
            if (response == null || response.data == null)
            {
                return;
            }

            // Pull-down is enabled only after valid data has arrived.
            if (activity.listView != null)
            {
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            // Binding comes after the mode change, so the list is already refreshable once content
            // appears.
            activity.bindAppointment(response.data);
        }
        else
        {
            // On failure the pull mode and the previous content stay as they were.
            activity.showError(resultCode, ex);
        }
    }
}
