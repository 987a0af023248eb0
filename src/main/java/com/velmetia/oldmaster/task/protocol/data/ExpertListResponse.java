package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one ExpertInfo object, which wraps two lists.
 */
public class ExpertListResponse extends BaseResponse {
	/**
	 * ExpertInfo
	 */
	public ExpertListResponse$ExpertInfo data;
}
