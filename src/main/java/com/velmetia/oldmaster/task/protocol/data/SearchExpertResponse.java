/*
 * Response listing experts found by a search, each with id, photo, title, introduction, display
 * name, unit, view count and a searchWord field.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 搜索
 */
public class SearchExpertResponse extends BaseResponse {
	public ArrayList<SearchExpertResponse.SearchExpertInfo> data;

	public static class SearchExpertInfo extends BaseData {
		/**
		 * 专家用户ID
		 */
		public String expertUserId;
		/**
		 * 头像地址
		 */
		public String facePhoto;
		/**
		 * 头衔
		 */
		public String title;
		public String introduction;
		/**
		 * 展示姓名
		 */
		public String showName;
		public String searchWord;
		/**
		 * 被查看人数
		 */
		public int wantSeeNumber;
		/**
		 * 单位
		 */
		public String unit;
	}
}
