/*
 * Item-click callback for the topic list: it ignores the row position and hands only the tapped
 * TopicListInfo to TopicActivity.openTopicDetail.
 */
package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.topic.OnTopicClickListener;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse.TopicListInfo;

class TopicInfoCallback implements OnTopicClickListener
{

	TopicInfoCallback(TopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int position, TopicListInfo info) {
		activity.openTopicDetail(info);	
	}

	final TopicActivity activity;
}
