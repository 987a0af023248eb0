/*
 * Handles the current user's expert-info request. It dismisses the progress dialog, then routes by
 * audit state either to the fragment's welcome page or to the become-master application screen.
 * Request errors go to handleResultError.
 */
package com.velmetia.oldmaster.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class MyExpertInfoCallback implements  TaskCallback {

    final MyFragment fragment;
    final HttpProtocolTask request;

    MyExpertInfoCallback(MyFragment fragment, HttpProtocolTask protocol) {
        this.fragment = fragment;
        this.request = protocol;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle args) {
        fragment.dismissThreadDialog();
        if(resultCode==KyException.STATUS_OK){
            ExpertInfoResponse response = (ExpertInfoResponse) request.getResponse();
            // A success without a response or without data opens nothing.
            if(response!=null&&response.data!=null){
                // auditState 0 opens the welcome page directly. Any other state opens the
                // application screen.
                if(response.data.auditState==0){
                    //专家直接打开申请主页
                    fragment.openWelcome(response.data.userInfo);
                }else{
                    //跳到申请页面，显示已申请步骤
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), BecomeMasterActivity.class);
                    // Audit state 2 sets the step extra to 1, and every other nonzero state sets
                    // it to 4; for example, a state of 1 opens with step 4.
                    if(response.data.auditState==2){
                        intent.putExtra("com.velmetia.oldmaster.int", 1);
                    }else{
                        intent.putExtra("com.velmetia.oldmaster.int", 4);
                    }
                    // The application screen also receives the raw audit state, a true flag, the
                    // user info and a title taken from the open_answer string.
                    intent.putExtra("com.velmetia.oldmaster.auditstatus", response.data.auditState);
                    intent.putExtra("com.velmetia.oldmaster.boolean", true);
                    intent.putExtra("com.velmetia.oldmaster.object", response.data.userInfo);
                    intent.putExtra("title", fragment.getString(R.string.open_answer));
                    fragment.startActivity(intent);
                }
            }
        }else{
            fragment.handleResultError(resultCode,ex);
        }
    }
}
