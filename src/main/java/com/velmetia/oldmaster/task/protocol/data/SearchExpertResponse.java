package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 搜索
 */
public class SearchExpertResponse extends BaseResponse {
	/**
	 * data is a plain list of search hits.
	 */
	public ArrayList<SearchExpertResponse$SearchExpertInfo> data;
}
