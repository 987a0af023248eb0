/*
 * Response for one expert's detail: data holds profile text, a favourite flag, price, share fields
 * and a topicList of TopicItem entries.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class ExpertDetailResponse extends BaseResponse {
	/**
	 * ExpertDetail
	 */
	public ExpertDetailResponse.ExpertDetail data;

	/**
	 * topicId is an int here, but ExpertCommentResponse carries it as a String, so ids passed
	 * between them need converting.
	 */
	public static class ExpertDetail extends BaseData {
		/**
		 * 发布头像
		 */
		public String pubPhoto;
		/**
		 * 姓名
		 */
		public String showName;
		/**
		 * 单位
		 */
		public String unit;
		/**
		 * 职务
		 */
		public String post;
		/**
		 * 专家用户ID
		 */
		public String userId;
		/**
		 * 学科
		 */
		public String subject;
		/**
		 * 头衔
		 */
		public String title;
		/**
		 * 是否收藏
		 */
		public boolean isCollect;
		/**
		 * 简介
		 */
		public String introduction;
		/**
		 * 专家经验
		 */
		public String experience;
		/**
		 * 从医经历
		 */
		public String cases;
		/**
		 * 学术成就
		 */
		public String achievement;
		/**
		 * 想看的人数
		 */
		public int wantSeeNumber;
		/**
		 * 价格
		 */
		public int price;
		/**
		 * 话题ID
		 */
		public int topicId;
		/**
		 * 分享地址
		 */
		public String shareUrl;
		/**
		 * 分享图片
		 */
		public String shareImg;
		/**
		 * 话题列表
		 */
		public ArrayList<ExpertDetailResponse.TopicItem> topicList;
	}

	/**
	 * Each topic has its own int price, review count and remaining booking count, and a bookable
	 * flag; appointmentNum is a String in GetTopicListResponse.TopicListInfo.
	 */
	public static class TopicItem extends BaseData {
		/**
		 * 价格
		 */
		public int price;
		/**
		 * 话题内容
		 */
		public String content;
		/**
		 * 专家用户ID
		 */
		public String expertUserId;
		/**
		 * 话题标题
		 */
		public String topicTitle;
		/**
		 * 评价数量
		 */
		public int pjNum;
		/**
		 * 话题ID
		 */
		public int topicId;
		/**
		 * 还能预约多少次
		 */
		public int appointmentNum;
		/**
		 * 是否可约
		 */
		public boolean canAppointment;
	}
}
