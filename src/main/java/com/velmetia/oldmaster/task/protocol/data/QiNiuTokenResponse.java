package com.velmetia.oldmaster.task.protocol.data;

public class QiNiuTokenResponse extends BaseResponse {
	/**
	 * The reply holds one QiNiuToken object in its data field.
	 */
	public QiNiuTokenResponse$QiNiuToken data;
}
