package com.velmetia.oldmaster.task.protocol.data;

public class SearchTopicResponse$SearchTopicInfo extends BaseData
{
    public int topicId;
    public String expertUserId;
    public String topicTitle;
    public String topicContent;
    public String facePhoto;
    public String showName;
    public String searchWord;
}
