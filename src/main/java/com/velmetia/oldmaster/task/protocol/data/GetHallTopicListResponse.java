package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 切磋话题列表
 */
public class GetHallTopicListResponse extends BaseResponse {
	/**
	 * HallTopicListInfo
	 */
	public GetHallTopicListResponse$HallTopicListInfo data;
}
