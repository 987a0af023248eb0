package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * data is a plain list of topics, with no wrapper object.
 */
public class GetTopicListResponse extends BaseResponse {
	public ArrayList<GetTopicListResponse$TopicListInfo> data;
}
