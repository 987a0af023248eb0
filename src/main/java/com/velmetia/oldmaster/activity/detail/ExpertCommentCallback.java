/*
 * Processes the reply to an expert comment-list request. It first ends the pull-to-refresh
 * animation. On success it stores the response in the activity's commentResponse, chooses which
 * pull directions stay available, and updates the list. An empty or missing result disables
 * pulling, and failures go to showError.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;
import android.view.View;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ExpertCommentResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class ExpertCommentCallback implements TaskCallback {
    final ExpertDetailActivity activity;
    final HttpProtocolTask request;
    final boolean refresh;

    ExpertCommentCallback(ExpertDetailActivity activity, HttpProtocolTask request, boolean refresh) {
        this.activity = activity;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        if (activity.refreshListView != null) {
            activity.refreshListView.onRefreshComplete();
        }

        if (code == KyException.STATUS_OK) {
            activity.commentResponse = (ExpertCommentResponse) request.getResponse();
            if (activity.commentResponse != null && activity.commentResponse.data != null
                    && activity.commentResponse.data.size() > 0) {
                // A page of fewer than 15 items is treated as the last one, so only
                // pull-from-start stays. For example, 9 comments give PULL_FROM_START, while 15
                // give BOTH, which also allows pulling from the end.
                if (activity.commentResponse.data.size() < 15) {
                    activity.refreshListView.setMode(Mode.PULL_FROM_START);
                } else {
                    activity.refreshListView.setMode(Mode.BOTH);
                }
                activity.updateCommentList(refresh);
                activity.noCommentsYet = false;
            } else {
                activity.refreshListView.setMode(Mode.DISABLED);
                // The footer is hidden only while no comments have ever arrived. Once a page has
                // loaded, noCommentsYet stays false, and a later empty page leaves the footer as
                // it is.
                if (activity.noCommentsYet) {
                    activity.footerText.setVisibility(View.GONE);
                }
            }
        } else {
            activity.showError(code, exception);
        }
    }
}
