/*
 * Handles the server reply to the second become-master step. On success with a response and a host
 * set, it copies the entered university, education level, unit and post into masterInfo, hands it
 * to the host as action 1 and saves login info. Failures go to the fragment's error handler.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class BecomeMasterExtraInfoCallback implements TaskCallback {

    final BecomeMasterFragment2 fragment;
    final HttpProtocolTask request;

    BecomeMasterExtraInfoCallback(BecomeMasterFragment2 fragment, HttpProtocolTask request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onComplete(int result, KyException exception, Bundle bundle) {
        // The progress dialog closes before either branch, so it comes down on success and failure
        // alike.
        fragment.dismissThreadDialog();
        if (result == KyException.STATUS_OK) {
            if (request.getResponse() != null) {
                if (fragment.host != null) {
                    Bundle data = new Bundle();
                    // 更新表单信息
                    fragment.masterInfo.university = fragment.university;
                    fragment.masterInfo.education = fragment.educationLevel;
                    fragment.masterInfo.unit = fragment.unit;
                    fragment.masterInfo.post = fragment.post;
                    // Photo paths are copied only when at least one picture was picked, so an
                    // empty picker keeps the earlier pubPhoto value.
                    if (fragment.picturePicker.getCount() > 0) {
                        fragment.masterInfo.pubPhoto = fragment.picturePicker.getImagePaths();
                    }
                    data.putSerializable("com.velmetia.oldmaster.object", fragment.masterInfo);
                    fragment.host.onAction(1, data);

                    fragment.saveLoginInfo();
                }
            }
        } else {
            fragment.handleResultError(result, exception);
        }
    }
}
