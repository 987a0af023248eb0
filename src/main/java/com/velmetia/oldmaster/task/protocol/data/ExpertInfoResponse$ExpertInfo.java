package com.velmetia.oldmaster.task.protocol.data;

/**
 * This is a different class from ExpertListResponse.ExpertInfo and IndexResponse.ExpertInfo,
 * despite the same suffix.
 */
public class ExpertInfoResponse$ExpertInfo extends BaseData {
	/**
	 * 审核状态
	 */
	public int auditState;
	/**
	 * MasterInfo
	 */
	public ExpertInfoResponse$MasterInfo userInfo;
}
