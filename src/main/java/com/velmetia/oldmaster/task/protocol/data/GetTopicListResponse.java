/*
 * Response listing topics with their audit state, description, reason and time, alongside title,
 * content, price, level and a bookable flag.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class GetTopicListResponse extends BaseResponse {
	public ArrayList<GetTopicListResponse.TopicListInfo> data;

	/**
	 * appointmentNum is a String here, unlike the int field of the same name in
	 * ExpertDetailResponse.TopicItem.
	 */
	public static class TopicListInfo extends BaseData {
		/**
		 * 话题ID
		 */
		public int topicId;
		/**
		 * 专家用户ID
		 */
		public String expertUserId;
		/**
		 * 话题标题
		 */
		public String topicTitle;
		/**
		 * 话题内容
		 */
		public String topicContent;
		/**
		 * 价格
		 */
		public int price;
		/**
		 * 是否可以预约
		 */
		public boolean canAppointment;
		/**
		 * 话题等级
		 */
		public int topicLevel;
		/**
		 * 预约数量
		 */
		public String appointmentNum;
		/**
		 * 审核状态
		 */
		public int auditState;
		/**
		 * 审核状态描述
		 */
		public String auditStateDesc;
		/**
		 * 失败原因
		 */
		public String reason;
		/**
		 * 审核时间
		 */
		public String auditTime;
	}
}
