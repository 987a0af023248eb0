package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one LoginInfo object in its data field.
 */
public class LoginResponse extends BaseResponse {
	/**
	 * LoginInfo
	 */
	public LoginResponse$LoginInfo data;
}
