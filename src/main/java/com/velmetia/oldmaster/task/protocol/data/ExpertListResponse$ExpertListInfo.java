package com.velmetia.oldmaster.task.protocol.data;

/**
 * This type is reused by FavExpertResponse, so a field change here affects both replies.
 */
public class ExpertListResponse$ExpertListInfo extends BaseData {
	/**
	 * 话题ID
	 */
	public int topicId;
	/**
	 * 头像
	 */
	public String facePhoto;
	/**
	 * 介绍
	 */
	public String introduction;
	/**
	 * 看过的人数
	 */
	public int wantSeeNumber;
	/**
	 * 姓名
	 */
	public String showName;
	/**
	 * 专家用户ID
	 */
	public String expertUserId;
	/**
	 * 话题标题
	 */
	public String topicTitle;
	/**
	 * 单位
	 */
	public String unit;
	/**
	 * 头衔
	 */
	public String title;
	/**
	 * 职务
	 */
	public String post;
}
