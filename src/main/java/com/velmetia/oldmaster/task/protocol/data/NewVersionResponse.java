package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one NewVersion object, which is also nested in LoadingInfo.
 */
public class NewVersionResponse extends BaseResponse {
	/**
	 * NewVersion
	 */
	public NewVersionResponse$NewVersion data;
}
