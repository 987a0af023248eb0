package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * Both lists arrive in a single reply.
 */
public class GetHallTopicListResponse$HallTopicListInfo extends BaseData {
	/**
	 * 话题分类列表
	 */
	public ArrayList<GetHallTopicListResponse$TopicTypeListInfo> topicTypeList;
	/**
	 * 话题列表
	 */
	public ArrayList<GetHallTopicListResponse$TopicListInfo> topicList;
}
