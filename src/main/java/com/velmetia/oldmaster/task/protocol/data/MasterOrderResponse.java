package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 用户订单列表
 */
public class MasterOrderResponse extends BaseResponse {
	/**
	 * data is a plain list of orders.
	 */
	public ArrayList<MasterOrderResponse$MasterOrder> data;
}
