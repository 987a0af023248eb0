package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one AddAppointmentInfo in its data field.
 */
public class AddAppointmentResponese extends BaseResponse {
	public AddAppointmentResponese$AddAppointmentInfo data;
}
