/*
 * Handles the reply to submitting the first become-master step. On success with a response and a
 * callback set, it rereads the mobile field and copies the entered identity, contact and location
 * values and the picked photos into expertInfo. It then passes expertInfo to the callback as
 * action 0 and saves local login info. Failures go to the fragment's error handler.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class BecomeMasterSubmitCallback implements TaskCallback {

    final BecomeMasterFragment1 fragment;
    final HttpProtocolTask request;

    BecomeMasterSubmitCallback(BecomeMasterFragment1 fragment, HttpProtocolTask request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onComplete(int result, KyException exception, Bundle bundle) {
        fragment.dismissThreadDialog();
        if (result == KyException.STATUS_OK) {
            if (request.getResponse() != null) {
                if (fragment.callback != null) {
                    Bundle data = new Bundle();
                    // 更新表单信息
                    fragment.mobile = fragment.mobileView.getText().toString().trim();
                    // Face photo paths are always copied.
                    fragment.expertInfo.facePhoto = fragment.facePhotoPicker.getImagePaths();
                    // Public photo paths are copied only when at least one was picked; otherwise
                    // expertInfo keeps its earlier value.
                    if (fragment.pubPhotoPicker.getCount() >= 1) {
                        fragment.expertInfo.pubPhoto = fragment.pubPhotoPicker.getImagePaths();
                    }
                    fragment.expertInfo.trueName = fragment.trueName;
                    fragment.expertInfo.sex = fragment.sex;
                    fragment.expertInfo.mobile = fragment.mobile;
                    fragment.expertInfo.email = fragment.email;
                    fragment.expertInfo.area = fragment.area;
                    fragment.expertInfo.city = fragment.city;
                    fragment.expertInfo.province = fragment.province;
                    // The boolean freePicture is stored as 1 when set and 0 otherwise.
                    if(fragment.freePicture){
                        fragment.expertInfo.freePicture = 1;
                    }else{
                        fragment.expertInfo.freePicture = 0;
                    }
                    data.putSerializable("com.velmetia.oldmaster.object", fragment.expertInfo);
                    fragment.callback.onAction(0, data);

                    fragment.saveLocalLoginInfo();
                }
            }
        } else {
            // 处理错误码
            fragment.handleResultError(result, exception);
        }
    }
}
