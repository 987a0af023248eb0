/*
 * Handles the reply to an appointment-creation request started from ImmediateOrderActivity. It
 * clears the loading indicator first. On success it shows a toast, records an analytics event when
 * the activity has both an event label and an event page, and opens the new appointment's detail
 * page. Any non-OK code goes to showError with the exception.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.AddAppointmentResponese;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

class AddAppointmentCallback implements TaskCallback {
    final ImmediateOrderActivity activity;
    final HttpProtocolTask request;

    AddAppointmentCallback(ImmediateOrderActivity activity, HttpProtocolTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        // The indicator is cleared before the status check, so it closes on failure as well as on
        // success.
        activity.cancelLoading();
        if (code == KyException.STATUS_OK) {
            ToastUtil.showToast(activity.getString(R.string.appointment_order_success));
            // The event is sent only when both eventLabel and eventPage are non-empty. showName
            // and topicTitle are sent as values under the keys exportName and topicTitle.
            if (!TextUtils.isEmpty(activity.eventLabel) && !TextUtils.isEmpty(activity.eventPage)) {
                Map<String, String> eventValue = new HashMap<String, String>();
                eventValue.put("exportName", activity.showName);
                eventValue.put("topicTitle", activity.topicTitle);
                TCAgent.onEvent(activity, activity.eventLabel, activity.eventPage, eventValue);
            }
            // openAppointmentDetail receives the new appointmentId. A null response or data skips
            // that step after the toast.
            AddAppointmentResponese response = (AddAppointmentResponese) request.getResponse();
            if (response != null && response.data != null) {
                activity.openAppointmentDetail(response.data.appointmentId);
            }
        } else {
            activity.showError(code, exception);
        }
    }
}
