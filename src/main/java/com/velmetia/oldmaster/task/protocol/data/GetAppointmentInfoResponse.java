package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 预约详情
 */
public class GetAppointmentInfoResponse extends BaseResponse {
	/**
	 * AppointmentInfo
	 */
	public GetAppointmentInfoResponse$AppointmentInfo data;
}
