/*
 * Turns pull gestures on the square list into expert loads: pull-down sets pageIndex back to 1 and
 * calls loadExperts(true), pull-up raises pageIndex and calls loadExperts(false).
 */
package com.velmetia.oldmaster.fragment;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;

class SquareRefreshListener implements OnRefreshListener2<ListView>{

    final SquareFragment fragment;

    SquareRefreshListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 1;
        fragment.loadExperts(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // After a refresh, the first pull-up therefore moves pageIndex to 2.
        fragment.pageIndex++;
        fragment.loadExperts(false);
    }
}
