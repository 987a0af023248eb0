package com.velmetia.oldmaster.task.protocol.data;

/**
 * This holds the expert's userId, while list entries elsewhere name it expertUserId.
 */
public class IndexResponse$ExpertInfo extends BaseData {
	/**
	 * 话题ID
	 */
	public int topicId;
	/**
	 * 姓名
	 */
	public String showName;
	/**
	 * 图片
	 */
	public String pubPhoto;
	/**
	 * 介绍
	 */
	public String introduction;
	/**
	 * 专家用户ID
	 */
	public String userId;
	/**
	 * 头衔
	 */
	public String title;
	/**
	 * 单位
	 */
	public String unit;
	/**
	 * 话题标题
	 */
	public String topicTitle;
	/**
	 * 话题内容
	 */
	public String topicContent;
	/**
	 * 职务
	 */
	public String post;
}
