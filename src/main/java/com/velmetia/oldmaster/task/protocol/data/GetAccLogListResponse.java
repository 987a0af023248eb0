package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 获取账单
 */
public class GetAccLogListResponse extends BaseResponse {
	/**
	 * data is a list of month groups, each with its own nested bill list.
	 */
	public ArrayList<GetAccLogListResponse$AccLogList> data;
}
