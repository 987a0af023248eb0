/*
 * Forwards a topic row click to the adapter's current clickListener, passing the position and
 * topic captured when getView bound the row.
 */
package com.velmetia.oldmaster.topic;

import android.view.View;

import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;

class ItemClickListener implements View.OnClickListener {

	final TopicListAdapter adapter;
	final int position;
	final GetTopicListResponse.TopicListInfo topic;
	
	ItemClickListener(TopicListAdapter adapter, int position, GetTopicListResponse.TopicListInfo topic)
	{
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}
	
	@Override
	public void onClick(View v) {
		adapter.clickListener.onItemClick(position, topic);
	}

}
