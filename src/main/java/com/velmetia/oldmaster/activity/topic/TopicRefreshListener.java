/*
 * Pull-to-refresh handler that drives TopicActivity's paging. Pulling down resets pageIndex to 1
 * and calls loadTopics(true); pulling up adds one to pageIndex and calls loadTopics(false). For
 * example, two pull-ups after a refresh request pages 2 and then 3.
 */
package com.velmetia.oldmaster.activity.topic;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;

class TopicRefreshListener implements OnRefreshListener2<ListView>
{
	
	TopicRefreshListener(TopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.loadTopics(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex++;
		activity.loadTopics(false);		
	}
	
	final TopicActivity activity;

}
