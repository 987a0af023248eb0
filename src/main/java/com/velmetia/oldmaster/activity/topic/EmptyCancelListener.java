/*
 * Listener for the cancel side of the update confirmation. onRefresh is empty, and the stored
 * activity is never read.
 */
package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.dialog.OnRefreshListener;

class EmptyCancelListener implements OnRefreshListener {
    final PublishTopicActivity activity;

    EmptyCancelListener(PublishTopicActivity publishtopicactivity) {
        super();
        activity = publishtopicactivity;
    }

    @Override
    public void onRefresh() {
    }
}
