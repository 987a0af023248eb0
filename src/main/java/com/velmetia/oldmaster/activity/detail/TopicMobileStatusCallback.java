package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetMobileStatusRespone;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * Only a successful reply with data.hasMobile true opens the order page. A null response or data,
 * or hasMobile false, opens the phone-bind popup. Request failures only show an error.
 */
class TopicMobileStatusCallback implements TaskCallback {
    final TopicDetailActivity activity;
    final HttpProtocolTask request;

    TopicMobileStatusCallback(TopicDetailActivity activity, HttpProtocolTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        if (code == KyException.STATUS_OK) {
            GetMobileStatusRespone response = (GetMobileStatusRespone) request.getResponse();
            if (response != null && response.data != null && response.data.hasMobile) {
                activity.openImmediateOrder();
            } else {
                activity.showPhoneVerifyPopup();
            }
        } else {
            activity.showError(code, exception);
        }
    }
}
