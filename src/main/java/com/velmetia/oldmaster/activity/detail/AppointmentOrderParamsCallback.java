/*
 * Receives the result of the order-parameters request and always clears the loading indicator
 * first. On success it reads the parsed response from the task it was built with and passes its
 * data to launchWxPay; otherwise the activity reports the error.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetOrderParamsResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class AppointmentOrderParamsCallback implements TaskCallback
{
    final AppointmentDetailActivity activity;
    final HttpProtocolTask holder;

    AppointmentOrderParamsCallback(AppointmentDetailActivity activity, HttpProtocolTask holder)
    {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK)
        {
            // The response is read from holder rather than from the callback arguments, so holder
            // must be the same task whose completion this is.
            GetOrderParamsResponse response = (GetOrderParamsResponse) holder.getResponse();
            activity.launchWxPay(response.data);
        }
        else
        {
            activity.showError(resultCode, ex);
        }
    }
}
