/*
 * Forwards a click on a topic's reason view to the adapter's reasonListener, passing that topic's
 * reason text and the clicked view.
 */
package com.velmetia.oldmaster.topic;

import android.view.View;

import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;

class ReasonClickListener implements View.OnClickListener {

	final TopicListAdapter adapter;
	final GetTopicListResponse.TopicListInfo topic;
	
	ReasonClickListener(TopicListAdapter adapter, GetTopicListResponse.TopicListInfo topic)
	{
		this.adapter = adapter;
		this.topic = topic;
	}
	
	@Override
	public void onClick(View v) {
		adapter.reasonListener.onReasonClick(topic.reason, v);
	}

}
