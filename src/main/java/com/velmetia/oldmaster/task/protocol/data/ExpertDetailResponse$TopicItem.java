package com.velmetia.oldmaster.task.protocol.data;

/**
 * appointmentNum is an int here, but GetTopicListResponse.TopicListInfo declares it as a String.
 */
public class ExpertDetailResponse$TopicItem extends BaseData {
	/**
	 * 价格
	 */
	public int price;
	/**
	 * 话题内容
	 */
	public String content;
	/**
	 * 专家用户ID
	 */
	public String expertUserId;
	/**
	 * 话题标题
	 */
	public String topicTitle;
	/**
	 * 评价数量
	 */
	public int pjNum;
	/**
	 * 话题ID
	 */
	public int topicId;
	/**
	 * 还能预约多少次
	 */
	public int appointmentNum;
	/**
	 * 是否可约
	 */
	public boolean canAppointment;
}
