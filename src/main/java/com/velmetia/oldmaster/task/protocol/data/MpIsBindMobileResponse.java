/*
 * Response whose data carries an int audit state and booleans for registration and for a bound
 * WeChat account.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class MpIsBindMobileResponse extends BaseResponse {
	public MpIsBindMobileResponse.MpIsBindMobileInfo data;

	public static class MpIsBindMobileInfo extends BaseData {
		/**
		 * 审核状态
		 */
		public int auditState;
		/**
		 * 是否注册
		 */
		public boolean isRegister;
		/**
		 * 是否绑定微信
		 */
		public boolean isBindWx;
	}
}
