/*
 * Response whose data carries a single search word string.
 */
package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 搜索关键字
 */
public class SearchKeyResponse extends BaseResponse {
	public SearchKeyResponse.SearchKey data;

	public static class SearchKey extends BaseData {
		/**
		 * 所搜词
		 */
		public String word;
	}
}
