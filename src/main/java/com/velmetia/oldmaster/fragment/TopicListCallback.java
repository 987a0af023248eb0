/*
 * Applies a hall topic list reply to the topic screen. It always ends the pull-to-refresh
 * animation. On success it updates the hot type tags and the topic list, and on failure it limits
 * pulling and reports the error. Finally it closes the progress dialog.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * Applies the hall topic list result. The caller's refresh flag is passed unchanged to
 * showTopics.
 */
class TopicListCallback implements TaskCallback {

    final TopicFragment fragment;
    final HttpProtocolTask request;
    final boolean refresh;

    TopicListCallback(TopicFragment fragment, HttpProtocolTask request, boolean refresh) {
        this.fragment = fragment;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void onComplete(int result, KyException exception, Bundle bundle) {
        // Ending the refresh first means it stops for null, empty and failed replies alike.
        fragment.listView.onRefreshComplete();

        if (result == KyException.STATUS_OK) {
            GetHallTopicListResponse response = (GetHallTopicListResponse) request.getResponse();
            if (response != null) {
                if (response.data != null) {
                    // 显示标签
                    fragment.updateHotTypes(response.data.topicTypeList);

                    // 显示小道消息列表
                    fragment.showTopics(refresh, response.data.topicList);
                }
            }
        } else {
            // After an error only pull-down refresh stays enabled, so pulling up for the next page
            // is off until the mode changes again.
            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            // 处理错误码
            fragment.handleResultError(result, exception);
        }

        fragment.dismissThreadDialog();
    }
}
