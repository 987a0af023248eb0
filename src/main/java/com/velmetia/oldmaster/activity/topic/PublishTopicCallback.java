/*
 * Handles the result of publishing a new topic. On success it shows a toast, sets RESULT_OK and
 * closes, which makes TopicActivity reload page 1 through its request code 0 handler. On failure
 * it shows the error and the screen stays open.
 */
package com.velmetia.oldmaster.activity.topic;

import android.app.Activity;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class PublishTopicCallback implements TaskCallback {
    final PublishTopicActivity activity;

    PublishTopicCallback(PublishTopicActivity publishtopicactivity) {
        super();
        activity = publishtopicactivity;
    }

    @Override
    public void onComplete(int resultCode, KyException kyexception, Bundle bundle) {
        activity.cancelLoading();
        if (resultCode == KyException.STATUS_OK) {
            ToastUtil.showToast(activity.getString(R.string.publish_topic_success));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showError(resultCode, kyexception);
        }
    }
}
