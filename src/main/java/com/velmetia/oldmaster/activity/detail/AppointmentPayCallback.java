/*
 * Task callback for an order payment. Loading ends first. On success a toast appears and the
 * detail views are hidden; when the held request returned appointment data, the views are rebound
 * from it. Other codes are shown through showError.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetAppointmentInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class AppointmentPayCallback implements TaskCallback {
    final AppointmentDetailActivity activity;
    /**
     * The payment task. Its response is read only on success and may be null.
     */
    final HttpProtocolTask request;

    AppointmentPayCallback(AppointmentDetailActivity activity, HttpProtocolTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        // Loading ends on every outcome. On success views are cleared before binding, so a null
        // response or data leaves them hidden after the success toast.
        activity.cancelLoading();
        if (code == KyException.STATUS_OK) {
            ToastUtil.showToast(activity.getString(R.string.refresh_appointment_order_success));
            activity.hideAllViews();
            GetAppointmentInfoResponse response = (GetAppointmentInfoResponse) request.getResponse();
            if (response != null && response.data != null) {
                // This is the only branch that brings the views back after hideAllViews.
                activity.bindAppointment(response.data);
            }
        } else {
            activity.showError(code, exception);
        }
    }

}
