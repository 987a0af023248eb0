/*
 * Comment list reply: BaseResponse plus a data list of comments, each with user id, time, text,
 * photo and display name.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class TopicCommentResponse extends BaseResponse{
	public ArrayList<TopicCommentResponse.TopicComment> data;

	public static class TopicComment extends BaseData
	{
	    public String userId;
	    public String createTime;
	    public String content;
	    public String facePhoto;
	    public String showName;
	}
}
