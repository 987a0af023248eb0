/*
 * Appointment list reply: BaseResponse plus a data list of entries, each with appointment id, user
 * id, creation time, topic title, integer price, photo, display name and state string.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class StudentOrderResponse extends BaseResponse{
	public ArrayList<StudentOrderResponse.StudentOrder> data;

	public static class StudentOrder extends BaseData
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
}
