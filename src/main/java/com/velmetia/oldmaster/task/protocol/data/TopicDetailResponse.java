package com.velmetia.oldmaster.task.protocol.data;

public class TopicDetailResponse extends BaseResponse{

	public TopicDetailResponse$TopicDetail data;
}
