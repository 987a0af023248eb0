package com.velmetia.oldmaster.task.protocol.data;

/**
 * 专家分类
 */
public class ExpertListResponse$ExpertTypeInfo extends BaseData {
	/**
	 * 是否为热门分类
	 */
	public int isHot;
	/**
	 * 选中图标地址
	 */
	public String imgUrlActive;
	/**
	 * 专家分类描述
	 */
	public String expertTypeDesc;
	/**
	 * 图标地址
	 */
	public String imgUrl;
	/**
	 * 专家分类
	 */
	public int expertType;
}
