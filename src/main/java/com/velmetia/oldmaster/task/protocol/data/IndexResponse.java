package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one IndexListInfo, which wraps the ad and expert lists.
 */
public class IndexResponse extends BaseResponse {
	public IndexResponse$IndexListInfo data;
}
