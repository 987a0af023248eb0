/*
 * Handles a finished square expert-list request. On success it passes the type list to
 * updateHotTypes and the experts to showExperts with the refresh flag. On failure it limits the
 * list to pull-down and reports the error.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class SquareLoadCallback implements  TaskCallback {

    final SquareFragment fragment;
    final HttpProtocolTask request;
    final boolean refresh;

    SquareLoadCallback(SquareFragment fragment, HttpProtocolTask protocol, boolean refresh) {
        this.fragment = fragment;
        this.request = protocol;
        this.refresh = refresh;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle args) {
        // The refresh animation stops before the result is looked at, whatever the outcome.
        fragment.pullRefreshList.onRefreshComplete();
        if(resultCode==KyException.STATUS_OK){
            ExpertListResponse expertListResponse = (ExpertListResponse)request.getResponse();
            // A success with no response or no data changes nothing, but the dialog below is still
            // dismissed.
            if(expertListResponse!=null&&expertListResponse.data!=null){
                fragment.updateHotTypes(expertListResponse.data.expertTypeList);
                fragment.showExperts(refresh, expertListResponse.data.expertList);
            }
        }else{
            fragment.pullRefreshList.setMode(Mode.PULL_FROM_START);
            fragment.handleResultError(resultCode, ex);
        }
        // The progress dialog is dismissed last, after success and failure alike.
        fragment.dismissThreadDialog();
    }
}
