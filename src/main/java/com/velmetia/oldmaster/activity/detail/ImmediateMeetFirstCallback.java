/*
 * Handles the reply to ImmediateOrderActivity's meet-first request. It clears the loading
 * indicator, then on success passes the response's data to fillMeetFirstInfo, skipping that call
 * when the response or its data is null. A non-OK code goes to showError.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.MeetFirstResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class ImmediateMeetFirstCallback implements TaskCallback {
    final ImmediateOrderActivity activity;
    final HttpProtocolTask request;

    ImmediateMeetFirstCallback(ImmediateOrderActivity activity, HttpProtocolTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        // The indicator is cleared before the status check, so it closes whether the request
        // succeeded or failed.
        activity.cancelLoading();
        if (code == KyException.STATUS_OK) {
            MeetFirstResponse response = (MeetFirstResponse) request.getResponse();
            if (response != null && response.data != null) {
                activity.fillMeetFirstInfo(response.data);
            }
        } else {
            activity.showError(code, exception);
        }
    }
}
