/*
 * Handles pull gestures on the appointment detail list. Pulling down hides all the activity's
 * views and reloads the appointment with false; pulling up does nothing.
 */
package com.velmetia.oldmaster.activity.detail;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;

class AppointmentPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final AppointmentDetailActivity activity;

    AppointmentPullRefreshListener(AppointmentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.hideAllViews();
        activity.loadAppointment(false);
    }

    /**
     * Left empty, so an upward pull starts no request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    }
}
