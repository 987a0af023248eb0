/*
 * Applies one page of expert search results to SearchActivity. It ends both spinners, then on
 * STATUS_OK shows or hides the empty message depending on whether rows came back. It then narrows
 * the pull mode and hands the rows to refreshExpertList with the refresh flag captured when the
 * request was made. Failures go to showError.
 */
package com.velmetia.oldmaster.activity.search;

import android.os.Bundle;
import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.SearchExpertResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class SearchExpertCallback implements TaskCallback {
    final SearchActivity activity;
    final HttpProtocolTask request;
    final boolean refresh;

    SearchExpertCallback(SearchActivity activity, HttpProtocolTask request, boolean refresh) {
        this.activity = activity;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void onComplete(int resultCode, KyException exception, Bundle bundle) {
        // The loading indicator and the pull-to-refresh spinner both end on every outcome, before
        // the resultCode is checked.
        this.activity.cancelLoading();
        this.activity.resultList.onRefreshComplete();
        if(resultCode == KyException.STATUS_OK) {
            SearchExpertResponse response = (SearchExpertResponse)this.request.getResponse();
            if(response != null) {
                // Both null data and a list of size 0 land in the else branch and show the
                // search_empty text.
                if(response.data != null && response.data.size() > 0) {
                    this.activity.emptyLayout.setVisibility(View.GONE);
                } else {
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyText.setText(R.string.search_empty);
                }

                // This is called even with null data, which updateRefreshMode treats as a short
                // page, leaving only pull-down.
                this.activity.updateRefreshMode(response.data);
                // The refresh flag reflects the request that produced this page, not the
                // activity's current state.
                this.activity.refreshExpertList(this.refresh, response.data);
            } else if(this.activity.pageIndex == 1) {
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
                this.activity.emptyText.setText(R.string.search_empty);
            }
        } else {
            this.activity.showError(resultCode, exception);
        }

    }
}
