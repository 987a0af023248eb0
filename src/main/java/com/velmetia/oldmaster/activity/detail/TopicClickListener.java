/*
 * Binds one topic to a clickable view. Each click opens that topic's detail through the activity,
 * using the topic captured when the listener was created, not anything from the clicked view.
 */
package com.velmetia.oldmaster.activity.detail;

import android.view.View;

import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse;

class TopicClickListener implements View.OnClickListener
{
    final ExpertDetailResponse.TopicItem topic;
    final ExpertDetailActivity activity;

    TopicClickListener(ExpertDetailActivity activity, ExpertDetailResponse.TopicItem topic)
    {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        activity.openTopicDetail(topic);
    }
}
