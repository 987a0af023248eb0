package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 专家信息
 */
public class ExpertInfoResponse extends BaseResponse {
	/**
	 * ExpertInfo
	 */
	public ExpertInfoResponse$ExpertInfo data;
}
