package com.velmetia.oldmaster.task.protocol.data;

/**
 * balance and amount are ints here, while AccountInfo holds its money values as floats.
 */
public class GetAccLogListResponse$BillInfo extends BaseData {
	/**
	 * 创建月份
	 */
	public String createMonth;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 余额
	 */
	public int balance;
	/**
	 * 交易金额
	 */
	public int amount;
	/**
	 * 订单编号
	 */
	public String orderId;
	/**
	 * 服务类型
	 */
	public int serviceType;
	/**
	 * 服务类型描述
	 */
	public String serviceTypeDesc;
	/**
	 * 用户ID
	 */
	public String userId;
	public int dealType;
	/**
	 * ID
	 */
	public int id;
}
