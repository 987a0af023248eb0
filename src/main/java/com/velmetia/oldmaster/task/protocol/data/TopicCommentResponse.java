package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class TopicCommentResponse extends BaseResponse{
	public ArrayList<TopicCommentResponse$TopicComment> data;
}
