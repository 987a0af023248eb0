/*
 * Response listing orders, each with an appointment id, price, topic title, creation time, and the
 * user's photo, name and id.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 用户订单列表
 */
public class MasterOrderResponse extends BaseResponse {
	public ArrayList<MasterOrderResponse.MasterOrder> data;

	/**
	 * appointmentState is a String here, unlike the int in GetAppointmentInfoResponse.
	 */
	public static class MasterOrder extends BaseData {
		/**
		 * 预约ID
		 */
		public int appointmentId;
		/**
		 * 预约状态
		 */
		public String appointmentState;
		/**
		 * 话题标题
		 */
		public String topicTitle;
		/**
		 * 预约费用
		 */
		public int appointmentPrice;
		/**
		 * 用户头像地址
		 */
		public String facePhoto;
		/**
		 * 创建时间
		 */
		public String createTime;
		/**
		 * 用户展示姓名
		 */
		public String showName;
		/**
		 * 用户ID
		 */
		public String userId;
	}
}
