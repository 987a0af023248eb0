package com.velmetia.oldmaster.task.protocol.data;

public class MeetFirstResponse extends BaseResponse {
	/**
	 * The reply holds one MeetFirstInfo in its data field.
	 */
	public MeetFirstResponse$MeetFirstInfo data;
}
