package com.velmetia.oldmaster.task.protocol.data;

/**
 * This carries a single boolean flag.
 */
public class GetMobileStatusRespone$GetMobileStatus extends BaseData {
	/**
	 * 是否有绑定手机
	 */
	public boolean hasMobile;
}
