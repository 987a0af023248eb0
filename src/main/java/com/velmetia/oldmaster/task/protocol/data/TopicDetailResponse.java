/*
 * Single-topic reply where data is one TopicDetail object rather than a list. It carries the topic
 * text, audit state, share image and link, author, appointment count, integer price with unit, and
 * whether booking is allowed.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class TopicDetailResponse extends BaseResponse{

	public TopicDetailResponse.TopicDetail data;

	public static class TopicDetail extends BaseData
	{
	    public int topicId;
	    public String title;
	    public String topicTitle;
	    public int auditState;
	    public String content;
	    public String shareImg;
	    public String shareUrl;
	    public String expertUserId;
	    public String facePhoto;
	    public String showName;
	    public int appointmentNum;
	    public int price;
	    public String unit;
	    public boolean canAppointment;
	}
}
