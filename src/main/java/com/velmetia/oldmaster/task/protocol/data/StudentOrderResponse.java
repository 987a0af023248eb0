package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

public class StudentOrderResponse extends BaseResponse{
	public ArrayList<StudentOrderResponse$StudentOrder> data;
}
