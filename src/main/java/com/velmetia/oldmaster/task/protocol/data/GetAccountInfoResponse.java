/*
 * Account summary response: data holds income and balance as floats, flags for a payment password
 * and a bound WeChat account, and the WeChat nickname and real name.
 */
package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 获取用户余额
 */
public class GetAccountInfoResponse extends BaseResponse {
	/**
	 * AccountInfo
	 */
	public GetAccountInfoResponse.AccountInfo data;

	public static class AccountInfo extends BaseData {
		/**
		 * 有无支付密码
		 */
		public boolean hasPayPassword;
		/**
		 * 总收入
		 */
		public float totalIncome;
		/**
		 * 账户余额
		 */
		public float accBalance;
		/**
		 * 微信提现昵称
		 */
		public String wxNick;
		/**
		 * 微信实名
		 */
		public String wxTrueName;
		/**
		 * 有无绑定微信
		 */
		public boolean hasBindWx;
	}
}
