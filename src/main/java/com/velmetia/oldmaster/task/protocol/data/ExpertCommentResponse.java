/*
 * Response holding a list of comments, each with the commenter's id, photo and name, the topic,
 * the text and a creation time, all as Strings, topicId included.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class ExpertCommentResponse extends BaseResponse {
	public ArrayList<ExpertCommentResponse.ExpertComment> data;

	public static class ExpertComment extends BaseData {
		/**
		 * 用户ID
		 */
		public String userId;
		/**
		 * 用户头像
		 */
		public String facePhoto;
		/**
		 * 展示姓名
		 */
		public String showName;
		/**
		 * 话题ID
		 */
		public String topicId;
		/**
		 * 话题标题
		 */
		public String topicTitle;
		/**
		 * 内容
		 */
		public String content;
		/**
		 * 创建时间
		 */
		public String createTime;
	}
}
