/*
 * Retry-style listener used as the confirm action for deleting one topic. It stores the row's
 * position and data when built and hands them to onDelete on the topic activity.
 */
package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.dialog.OnRetryListener;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse.TopicListInfo;

class TopicDeleteAction implements OnRetryListener
{
	
	TopicDeleteAction(TopicActivity activity, int position, TopicListInfo info)
	{
		this.activity = activity;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onRetry() {
		// Runs when the delete is confirmed. Only topicId goes to the request; position is kept
		// for removing the row afterwards.
		activity.onDelete(position, info.topicId);
	}
	
	final TopicActivity activity;
	final int position;
	final TopicListInfo info;
}
