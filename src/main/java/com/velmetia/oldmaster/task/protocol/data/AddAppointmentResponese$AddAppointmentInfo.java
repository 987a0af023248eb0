package com.velmetia.oldmaster.task.protocol.data;

/**
 * appointmentId is an int here, the same as in MasterOrder.
 */
public class AddAppointmentResponese$AddAppointmentInfo extends BaseData {
	/**
	 * @Fields appointmentId : 预约ID
	 */
	public int appointmentId;
}
