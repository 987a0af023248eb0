/*
 * Response for the expert listing: data pairs a list of experts with a list of expert categories,
 * whose isHot is an int rather than a boolean.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class ExpertListResponse extends BaseResponse {
	/**
	 * ExpertInfo
	 */
	public ExpertListResponse.ExpertInfo data;

	/**
	 * This is a different type from the ExpertInfo classes in ExpertInfoResponse and
	 * IndexResponse, so refer to it qualified by ExpertListResponse.
	 */
	public static class ExpertInfo extends BaseData {
		/**
		 * 专家列表
		 */
		public ArrayList<ExpertListResponse.ExpertListInfo> expertList;
		/**
		 * 专家分类列表
		 */
		public ArrayList<ExpertListResponse.ExpertTypeInfo> expertTypeList;
	}

	/**
	 * Also the element type of FavExpertResponse's list, so a field change here alters both
	 * responses.
	 */
	public static class ExpertListInfo extends BaseData {
		/**
		 * 话题ID
		 */
		public int topicId;
		/**
		 * 头像
		 */
		public String facePhoto;
		/**
		 * 介绍
		 */
		public String introduction;
		/**
		 * 看过的人数
		 */
		public int wantSeeNumber;
		/**
		 * 姓名
		 */
		public String showName;
		/**
		 * 专家用户ID
		 */
		public String expertUserId;
		/**
		 * 话题标题
		 */
		public String topicTitle;
		/**
		 * 单位
		 */
		public String unit;
		/**
		 * 头衔
		 */
		public String title;
		/**
		 * 职务
		 */
		public String post;
	}

	/**
	 * 专家分类
	 */
	public static class ExpertTypeInfo extends BaseData {
		/**
		 * 是否为热门分类
		 */
		public int isHot;
		/**
		 * 选中图标地址
		 */
		public String imgUrlActive;
		/**
		 * 专家分类描述
		 */
		public String expertTypeDesc;
		/**
		 * 图标地址
		 */
		public String imgUrl;
		/**
		 * 专家分类
		 */
		public int expertType;
	}
}
