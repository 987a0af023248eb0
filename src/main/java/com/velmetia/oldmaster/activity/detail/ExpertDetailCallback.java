/*
 * Handles the expert detail request and clears loading first. On success it stores the response
 * data on the activity, marks the detail as loaded, copies the show name and asks the activity to
 * fill the screen; a failure goes to the error display.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class ExpertDetailCallback implements TaskCallback
{
    final ExpertDetailActivity activity;
    final HttpProtocolTask holder;

    ExpertDetailCallback(ExpertDetailActivity activity, HttpProtocolTask holder)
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
            ExpertDetailResponse response = (ExpertDetailResponse) holder.getResponse();
            // A success with no body or no data returns silently. This leaves detailLoaded and the
            // previous expertDetail untouched and does not refill the screen.
            if (response == null || response.data == null)
            {
                return;
            }

            // These fields are set before fillExpertDetail runs, so that method reads the new
            // data.
            activity.detailLoaded = true;
            activity.expertDetail = response.data;
            activity.showName = activity.expertDetail.showName;

            activity.fillExpertDetail();
        }
        else
        {
            activity.showError(resultCode, ex);
        }
    }
}
