/*
 * Handles the reply to publishing a topic on the third become-master step. On success it first
 * sends an analytics event when a label and page are set. Then, if a response came back, it either
 * clears the form so another topic can be written, or hands masterInfo with the picked photo paths
 * to the host as action 2 and saves login info. Failures go to the fragment's error handler.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

class BecomeMasterFragment3SubmitCallback implements TaskCallback {

    final BecomeMasterFragment3 fragment;
    final HttpProtocolTask request;

    BecomeMasterFragment3SubmitCallback(BecomeMasterFragment3 fragment,
                                        HttpProtocolTask request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onComplete(int result, KyException exception, Bundle bundle) {
        fragment.dismissThreadDialog();
        if (result == KyException.STATUS_OK) {
            //自定义事件的标签
            if(!TextUtils.isEmpty(BecomeMasterActivity.eventLabel) && !TextUtils.isEmpty(BecomeMasterActivity.eventPage)){
                TCAgent.onEvent(fragment.getActivity(), BecomeMasterActivity.eventLabel, BecomeMasterActivity.eventPage);
            }
            if (request.getResponse() != null) {
                // publishAnother is set by the yes/no buttons before submit and decides between
                // staying on the form and moving on.
                if (fragment.publishAnother) {
                    ToastUtil.showToast(R.string.topic_release_succ);
                    fragment.etTopicTitle.setText("");
                    fragment.etTopicContent.setText("");
                    fragment.etPrice.setText("");
                } else {
                    if (fragment.host != null) {
                        Bundle data = new Bundle();
                        fragment.masterInfo.pubPhoto = fragment.picturePicker.getImagePaths();
                        data.putSerializable("com.velmetia.oldmaster.object", fragment.masterInfo);

                        fragment.host.onAction(2, data);

                        fragment.saveLoginInfo();
                    }
                }
            }
        } else {
            fragment.handleResultError(result, exception);

        }
    }
}
