package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one OrderParamsInfo object in its data field.
 */
public class GetOrderParamsResponse extends BaseResponse {
	public GetOrderParamsResponse$OrderParamsInfo data;
}
