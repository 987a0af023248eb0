package com.velmetia.oldmaster.task.protocol.data;

/**
 * All three fields default to "", so an unset field reads as an empty string, not null.
 */
public class QiNiuTokenResponse$QiNiuToken extends BaseData {
	/**
	 * token
	 */
	public String uptoken = "";
	/**
	 * 前缀
	 */
	public String prefix = "";
	public String domain = "";
}
