package com.velmetia.oldmaster.task.protocol.data;

/**
 * Both pic and link are plain strings.
 */
public class IndexResponse$AdListInfo extends BaseData {
	/**
	 * 图片地址
	 */
	public String pic;
	/**
	 * 跳转地址
	 */
	public String link;
}
