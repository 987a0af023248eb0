/*
 * Response whose data carries a single boolean telling whether the user has a bound mobile number.
 */
package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 获取用户是否绑定手机
 */
public class GetMobileStatusRespone extends BaseResponse {
	/**
	 * GetMobileStatus
	 */
	public GetMobileStatusRespone.GetMobileStatus data;

	public static class GetMobileStatus extends BaseData {
		/**
		 * 是否有绑定手机
		 */
		public boolean hasMobile;
	}
}
