/*
 * Completes a request tied to one topic and clears loading first. On success it passes the topic
 * captured at construction to the activity's immediate-order screen; on failure it shows the error
 * instead.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class ExpertTopicCallback implements TaskCallback
{
    final ExpertDetailResponse.TopicItem topic;
    final ExpertDetailActivity activity;

    ExpertTopicCallback(ExpertDetailActivity activity, ExpertDetailResponse.TopicItem topic)
    {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        // Loading is cleared before the result is checked, so the indicator comes down on both
        // success and failure.
        activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK)
        {
            // The booking form opens only on success, with the topic captured when the callback
            // was built.
            activity.openImmediateOrder(topic);
        }
        else
        {
            activity.showError(resultCode, ex);
        }
    }
}
