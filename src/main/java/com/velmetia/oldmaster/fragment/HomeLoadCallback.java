/*
 * Handles a finished home page request. The pull-to-refresh animation always stops first. On
 * success, the ad list goes to showAds and the expert list to showExperts along with the refresh
 * flag. On failure, the list is limited to pull-down and the error is reported.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.IndexResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class HomeLoadCallback implements TaskCallback {

    final HomeFragment fragment;
    final HttpProtocolTask request;
    /**
     * Passed unchanged to showExperts with the expert list.
     */
    final boolean refresh;

    HomeLoadCallback(HomeFragment fragment,
                     HttpProtocolTask protocol,boolean refresh) {
        this.fragment = fragment;
        this.request = protocol;
        this.refresh = refresh;
    }

    public void onComplete(int resultCode, KyException ex, Bundle args) {
        fragment.listView.onRefreshComplete();
        if (resultCode == KyException.STATUS_OK) {
            IndexResponse indexresponse = (IndexResponse)request.getResponse();
            // A success without a response or without data leaves the screen as it was.
            if (indexresponse != null && indexresponse.data != null) {
                fragment.showAds(indexresponse.data.adList);
                fragment.showExperts(refresh,indexresponse.data.expertList);
            }
        }else{
        	// After an error only pull-down stays available, so no further page is requested by
        	// pulling up.
        	fragment.listView.setMode(Mode.PULL_FROM_START);
            fragment.handleResultError(resultCode, ex);
        }
    }
}
