/*
 * Topic search reply: BaseResponse plus a data list pairing each topic's id, title and content
 * with its author's photo, name and searched word.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class SearchTopicResponse extends BaseResponse{
	public ArrayList<SearchTopicResponse.SearchTopicInfo> data;

	public static class SearchTopicInfo extends BaseData
	{
	    public int topicId;
	    public String expertUserId;
	    public String topicTitle;
	    public String topicContent;
	    public String facePhoto;
	    public String showName;
	    public String searchWord;
	}
}
