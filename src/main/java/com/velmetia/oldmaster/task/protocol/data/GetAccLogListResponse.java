/*
 * Bill history grouped in two levels: the outer data list has one AccLogList per month, and each
 * of those holds its own data list of BillInfo records.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 获取账单
 */
public class GetAccLogListResponse extends BaseResponse {
	public ArrayList<GetAccLogListResponse.AccLogList> data;

	public static class AccLogList extends BaseData {
		/**
		 * 月份
		 */
		public String month;
		/**
		 * 账单列表
		 */
		public ArrayList<GetAccLogListResponse.BillInfo> data;
	}

	/**
	 * amount and balance are ints here, while GetAccountInfoResponse holds balances as floats.
	 */
	public static class BillInfo extends BaseData {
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
}
