package com.velmetia.oldmaster.task.protocol.data;

/**
 * This reuses LoginInfo and NewVersion, so changes to either type affect this reply.
 */
public class LoadingResponse$LoadingInfo extends BaseData {
	/**
	 * 用户信息
	 */
	public LoginResponse$LoginInfo userInfo;
	/**
	 * 版本信息
	 */
	public NewVersionResponse$NewVersion version;
}
