package com.velmetia.oldmaster.task.protocol.data;

/**
 * The class holds only one word field.
 */
public class SearchKeyResponse$SearchKey extends BaseData {
	/**
	 * 所搜词
	 */
	public String word;
}
