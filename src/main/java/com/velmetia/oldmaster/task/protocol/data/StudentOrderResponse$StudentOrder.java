package com.velmetia.oldmaster.task.protocol.data;

public class StudentOrderResponse$StudentOrder extends BaseData
{
    public int appointmentId;
    public String userId;
    public String createTime;
    public String topicTitle;
    public int appointmentPrice;
    public String facePhoto;
    public String showName;
    public String appointmentState;
}
