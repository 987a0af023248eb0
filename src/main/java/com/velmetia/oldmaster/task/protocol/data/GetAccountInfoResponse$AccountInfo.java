package com.velmetia.oldmaster.task.protocol.data;

/**
 * totalIncome and accBalance are floats, while bill entries use int amounts.
 */
public class GetAccountInfoResponse$AccountInfo extends BaseData {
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
