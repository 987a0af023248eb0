package com.velmetia.oldmaster.task.protocol.data;

/**
 * isHot is an int, not a boolean.
 */
public class GetHallTopicListResponse$TopicTypeListInfo extends BaseData {
	/**
	 * 选中图标地址
	 */
	public String imgUrlActive;
	/**
	 * 是否热门
	 */
	public int isHot;
	/**
	 * 话题类型
	 */
	public int topicType;
	/**
	 * 图标地址
	 */
	public String imgUrl;
	/**
	 * 话题分类描述
	 */
	public String topicTypeDesc;
}
