package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one LoadingInfo in its data field.
 */
public class LoadingResponse extends BaseResponse {
	public LoadingResponse$LoadingInfo data;
}
