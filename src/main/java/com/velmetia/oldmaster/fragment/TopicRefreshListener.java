/*
 * Maps pull gestures on the topic list to page loads. Pull-down resets to page 1 and reloads with
 * refresh true, while pull-up loads the next page with refresh false.
 */
package com.velmetia.oldmaster.fragment;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TopicFragment fragment;

    TopicRefreshListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 1;
        fragment.loadTopics(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex advances before the load, even if that load later fails.
        fragment.pageIndex++;
        fragment.loadTopics(false);
    }
}
