package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * The inner field is also named data. It holds the bills for this month.
 */
public class GetAccLogListResponse$AccLogList extends BaseData {
	/**
	 * 月份
	 */
	public String month;
	/**
	 * 账单列表
	 */
	public ArrayList<GetAccLogListResponse$BillInfo> data;
}
