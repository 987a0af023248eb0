/*
 * Response carrying the uptoken, prefix and domain strings; each field starts as an empty string,
 * not null.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class QiNiuTokenResponse extends BaseResponse {
	public QiNiuTokenResponse.QiNiuToken data;

	public static class QiNiuToken extends BaseData {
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
}
