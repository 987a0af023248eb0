/*
 * Forwards a topic row long press to the adapter's longClickListener, with the position and topic
 * captured at bind time.
 */
package com.velmetia.oldmaster.topic;

import android.view.View;

import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;

class ItemLongClickListener implements View.OnLongClickListener {

	final TopicListAdapter adapter;
	final int position;
	final GetTopicListResponse.TopicListInfo topic;
	
	ItemLongClickListener(TopicListAdapter adapter, int position, GetTopicListResponse.TopicListInfo topic)
	{
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}
	
	@Override
	public boolean onLongClick(View v) {
		adapter.longClickListener.onItemLongClick(position, topic);
		// Returning false reports the long press as not consumed.
		return false;
	}

}
