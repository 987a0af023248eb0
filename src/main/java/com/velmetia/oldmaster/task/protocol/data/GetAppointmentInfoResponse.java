/*
 * Response for one appointment: data holds its ids, its state as a number and as text, the final
 * time and place, the QR code and scan time, payment type, price, question, both sides'
 * evaluations and the expert's display fields.
 */
package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 预约详情
 */
public class GetAppointmentInfoResponse extends BaseResponse {
	/**
	 * AppointmentInfo
	 */
	public GetAppointmentInfoResponse.AppointmentInfo data;

	/**
	 * appointmentState is an int here but a String in MasterOrderResponse.MasterOrder.
	 * canCompensated and appointmentShowState are ints, not booleans, so compare them as numbers.
	 */
	public static class AppointmentInfo extends BaseData {
		/**
		 * ID
		 */
		public int id;
		/**
		 * 话题ID
		 */
		public int topicId;
		/**
		 * 专家用户ID
		 */
		public String expertUserId;
		/**
		 * 是否专家
		 */
		public boolean isExpert;
		/**
		 * 预约取消原因
		 */
		public String appointmentCancelReason;
		/**
		 * 扫码时间
		 */
		public String scanTime;
		/**
		 * 扫码入场二维码
		 */
		public String qrCode;
		/**
		 * 是否可以打赏
		 */
		public int canCompensated;
		/**
		 * 预约状态
		 */
		public int appointmentState;
		/**
		 * 预约状态描述
		 */
		public String appointmentStateDesc;
		/**
		 * 最终预约时间
		 */
		public String appointmentFinalTime;
		/**
		 * 最终预约地点
		 */
		public String appointmentPlace;
		/**
		 * 是否显示具体状态
		 */
		public int appointmentShowState;
		/**
		 * 支付方式
		 */
		public int payType;
		/**
		 * 手机号
		 */
		public String mobile;
		/**
		 * 患者提问
		 */
		public String question;
		/**
		 * 创建时间
		 */
		public String createTime;
		/**
		 * 价格
		 */
		public int price;
		/**
		 * 用户评论内容
		 */
		public String evalutionUserContent;
		/**
		 * 专家评论内容
		 */
		public String evalutionExpertContent;
		/**
		 * 话题标题
		 */
		public String title;
		/**
		 * 姓名
		 */
		public String showName;
		/**
		 * 头像地址
		 */
		public String facePhoto;
		/**
		 * 个性简介
		 */
		public String introduction;
	}
}
