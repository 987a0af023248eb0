package com.velmetia.oldmaster.task.protocol.data;

/**
 * topicId and price are ints, and expertUserId is a String.
 */
public class GetHallTopicListResponse$TopicListInfo extends BaseData {
	/**
	 * 姓名
	 */
	public String showName;
	/**
	 * 话题内容
	 */
	public String topicContent;
	/**
	 * 单位
	 */
	public String unit;
	/**
	 * 话题标题
	 */
	public String topicTitle;
	/**
	 * 专家用户ID
	 */
	public String expertUserId;
	/**
	 * 头像地址
	 */
	public String facePhoto;
	/**
	 * 价格
	 */
	public int price;
	/**
	 * 话题ID
	 */
	public int topicId;
}
