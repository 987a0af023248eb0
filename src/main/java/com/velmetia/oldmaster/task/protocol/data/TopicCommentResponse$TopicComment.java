package com.velmetia.oldmaster.task.protocol.data;

public class TopicCommentResponse$TopicComment extends BaseData
{
    public String userId;
    public String createTime;
    public String content;
    public String facePhoto;
    public String showName;
}
