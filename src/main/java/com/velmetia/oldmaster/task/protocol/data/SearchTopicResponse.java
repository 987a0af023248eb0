package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class SearchTopicResponse extends BaseResponse{
	public ArrayList<SearchTopicResponse$SearchTopicInfo> data;
}
