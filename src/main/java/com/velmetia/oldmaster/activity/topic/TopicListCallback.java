/*
 * Long-press callback for topic rows that opens TopicActivity's action dialog with a title and a
 * delete-topic label from resources, passing the row position and topic along so a chosen action
 * can target that row.
 */
package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.topic.OnTopicLongClickListener;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse.TopicListInfo;

class TopicListCallback implements OnTopicLongClickListener
{
	
	TopicListCallback(TopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemLongClick(int position, TopicListInfo info) {
		activity.showActionDialog(
				activity.getString(R.string.topic_operation),
				activity.getString(R.string.delete_topic),
				position,
				info);
	}
	
	final TopicActivity activity;

}
