package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 获取用户余额
 */
public class GetAccountInfoResponse extends BaseResponse {
	/**
	 * AccountInfo
	 */
	public GetAccountInfoResponse$AccountInfo data;
}
