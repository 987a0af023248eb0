package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one ExpertDetail object in its data field.
 */
public class ExpertDetailResponse extends BaseResponse {
	/**
	 * ExpertDetail
	 */
	public ExpertDetailResponse$ExpertDetail data;
}
