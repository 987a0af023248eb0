/*
 * Binds one topic to a view. Each click on it passes the topic fixed at construction to the
 * activity's openTopicDetail and ignores the view argument, which matches TopicClickListener's
 * behaviour.
 */
package com.velmetia.oldmaster.activity.detail;

import android.view.View;

import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse;

class TopicDetailClickListener implements View.OnClickListener
{
    final ExpertDetailResponse.TopicItem topic;
    final ExpertDetailActivity activity;

    TopicDetailClickListener(ExpertDetailActivity activity, ExpertDetailResponse.TopicItem topic)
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
