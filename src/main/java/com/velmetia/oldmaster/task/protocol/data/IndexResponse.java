/*
 * Response whose data bundles a list of ads, each a picture and a link, with a list of experts,
 * each carrying one topic's id, title and content.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class IndexResponse extends BaseResponse {
	public IndexResponse.IndexListInfo data;

	public static class AdListInfo extends BaseData {
		/**
		 * 图片地址
		 */
		public String pic;
		/**
		 * 跳转地址
		 */
		public String link;
	}

	/**
	 * This is a different type from the ExpertInfo classes in ExpertListResponse and
	 * ExpertInfoResponse; this one names the expert by userId rather than expertUserId.
	 */
	public static class ExpertInfo extends BaseData {
		/**
		 * 话题ID
		 */
		public int topicId;
		/**
		 * 姓名
		 */
		public String showName;
		/**
		 * 图片
		 */
		public String pubPhoto;
		/**
		 * 介绍
		 */
		public String introduction;
		/**
		 * 专家用户ID
		 */
		public String userId;
		/**
		 * 头衔
		 */
		public String title;
		/**
		 * 单位
		 */
		public String unit;
		/**
		 * 话题标题
		 */
		public String topicTitle;
		/**
		 * 话题内容
		 */
		public String topicContent;
		/**
		 * 职务
		 */
		public String post;
	}

	public static class IndexListInfo extends BaseData {
		/**
		 * 广告列表
		 */
		public ArrayList<IndexResponse.AdListInfo> adList;
		/**
		 * 专家列表
		 */
		public ArrayList<IndexResponse.ExpertInfo> expertList;
	}
}
