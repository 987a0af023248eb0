/*
 * Response whose data combines LoginResponse.LoginInfo and NewVersionResponse.NewVersion, so a
 * change to either class changes this response too.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class LoadingResponse extends BaseResponse {
	public LoadingResponse.LoadingInfo data;

	public static class LoadingInfo extends BaseData {
		/**
		 * 用户信息
		 */
		public LoginResponse.LoginInfo userInfo;
		/**
		 * 版本信息
		 */
		public NewVersionResponse.NewVersion version;
	}
}
