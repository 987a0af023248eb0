/*
 * Connects pull gestures on the result list to paged requests for the current mode and the saved
 * keyword.
 */
package com.velmetia.oldmaster.activity.search;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;

class SearchRefreshListener implements OnRefreshListener2<ListView> {
    final SearchActivity activity;

    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reset must come before the call, because the search methods read pageIndex while
        // building their parameters.
        this.activity.pageIndex = 1;
        if (activity.searchMode == 0) {
            activity.searchExperts(true, activity.keyword);
        } else {
            activity.searchTopics(true, activity.keyword);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request, for example from 1 to 2, so the next page is fetched
        // with refresh false.
        this.activity.pageIndex++;
        if (activity.searchMode == 0) {
            activity.searchExperts(false, activity.keyword);
        } else {
            activity.searchTopics(false, activity.keyword);
        }
    }
}
