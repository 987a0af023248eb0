/*
 * Callback for a topic row click, given the row position and topic.
 */
package com.velmetia.oldmaster.topic;

import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;

public interface OnTopicClickListener {
	void onItemClick(int position, GetTopicListResponse.TopicListInfo topic);
}
