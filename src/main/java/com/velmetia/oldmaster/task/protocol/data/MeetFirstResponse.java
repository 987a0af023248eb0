/*
 * Response whose data holds a topic id and title, the expert's user id, true name and location,
 * and an appointment time as a String.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class MeetFirstResponse extends BaseResponse {
	public MeetFirstResponse.MeetFirstInfo data;

	public static class MeetFirstInfo extends BaseData {
		/**
		 * 话题ID
		 */
		public int topicId;
		/**
		 * 专家用户ID
		 */
		public String userId;
		/**
		 * 预约时间
		 */
		public String appointmentTime;
		/**
		 * 话题标题
		 */
		public String title;
		/**
		 * 真实姓名
		 */
		public String trueName;
		/**
		 * 所在区县
		 */
		public String liveLocation;
	}
}
