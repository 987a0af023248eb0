package com.velmetia.oldmaster.task.protocol.data;

/**
 * auditState is an int, and the other two fields are booleans.
 */
public class MpIsBindMobileResponse$MpIsBindMobileInfo extends BaseData {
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
