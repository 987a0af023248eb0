package com.velmetia.oldmaster.task.protocol.data;

public class MpIsBindMobileResponse extends BaseResponse {
	/**
	 * The reply holds one MpIsBindMobileInfo in its data field.
	 */
	public MpIsBindMobileResponse$MpIsBindMobileInfo data;
}
