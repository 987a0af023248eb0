/*
 * Response whose data pairs a list of topic categories with a list of topics, each topic carrying
 * its expert's name, unit, photo and id alongside its title, content, price and id.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 切磋话题列表
 */
public class GetHallTopicListResponse extends BaseResponse {
	/**
	 * HallTopicListInfo
	 */
	public GetHallTopicListResponse.HallTopicListInfo data;

	public static class HallTopicListInfo extends BaseData {
		/**
		 * 话题分类列表
		 */
		public ArrayList<GetHallTopicListResponse.TopicTypeListInfo> topicTypeList;
		/**
		 * 话题列表
		 */
		public ArrayList<GetHallTopicListResponse.TopicListInfo> topicList;
	}

	public static class TopicListInfo extends BaseData {
		/**
		 * 姓名
		 */
		public String showName;
		/**
		 * 话题内容
		 */
		public String topicContent;
		/**
		 * 单位
		 */
		public String unit;
		/**
		 * 话题标题
		 */
		public String topicTitle;
		/**
		 * 专家用户ID
		 */
		public String expertUserId;
		/**
		 * 头像地址
		 */
		public String facePhoto;
		/**
		 * 价格
		 */
		public int price;
		/**
		 * 话题ID
		 */
		public int topicId;
	}

	/**
	 * isHot is an int, not a boolean, as in ExpertListResponse.ExpertTypeInfo.
	 */
	public static class TopicTypeListInfo extends BaseData {
		/**
		 * 选中图标地址
		 */
		public String imgUrlActive;
		/**
		 * 是否热门
		 */
		public int isHot;
		/**
		 * 话题类型
		 */
		public int topicType;
		/**
		 * 图标地址
		 */
		public String imgUrl;
		/**
		 * 话题分类描述
		 */
		public String topicTypeDesc;
	}
}
