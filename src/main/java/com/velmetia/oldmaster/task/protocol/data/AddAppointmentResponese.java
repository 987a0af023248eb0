/*
 * Response for adding an appointment; data carries only the new appointment's int id.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class AddAppointmentResponese extends BaseResponse {
	public AddAppointmentResponese.AddAppointmentInfo data;

	public static class AddAppointmentInfo extends BaseData {
		/**
		 * @Fields appointmentId : 预约ID
		 */
		public int appointmentId;
	}
}
