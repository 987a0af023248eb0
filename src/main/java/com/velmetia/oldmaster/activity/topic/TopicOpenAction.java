/*
 * Left-button listener for a dialog that reopens the publish screen with the TopicListInfo given
 * at construction rather than null.
 */
package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.dialog.LeftListener;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse.TopicListInfo;

class TopicOpenAction implements LeftListener
{
	
	TopicOpenAction(TopicActivity activity, TopicListInfo info)
	{
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void onLeftClick() {
		activity.openPublishTopic(info);
	}	
	
	final TopicActivity activity;
	final TopicListInfo info;

}
