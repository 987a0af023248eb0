/*
 * Callback for a topic row long press, given the row position and topic.
 */
package com.velmetia.oldmaster.topic;

import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;

public interface OnTopicLongClickListener {
	void onItemLongClick(int position, GetTopicListResponse.TopicListInfo topic);
}
