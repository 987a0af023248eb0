/*
 * Drives comment paging on the expert detail list. Pulling down resets the page index to 1 and
 * loads comments with true; pulling up advances the activity's page index and loads with false.
 */
package com.velmetia.oldmaster.activity.detail;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;

class ExpertPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final ExpertDetailActivity activity;

    ExpertPullRefreshListener(ExpertDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.pageIndex = 1;
        activity.loadComments(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The index is raised before loading, so from page 2 an upward pull requests page 3. The
        // activity owns this counter.
        activity.pageIndex++;
        activity.loadComments(false);
    }
}
