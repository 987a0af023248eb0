/*
 * Left-button listener of the edit confirmation. onRetry sends the edit through
 * PublishTopicActivity.updateTopic, using the input that was already validated.
 */
package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.dialog.OnRetryListener;

class UpdateTopicListener implements OnRetryListener {
    final PublishTopicActivity activity;

    UpdateTopicListener(PublishTopicActivity publishtopicactivity) {
        super();
        activity = publishtopicactivity;
    }

    @Override
    public void onRetry() {
        activity.updateTopic();
    }
}
