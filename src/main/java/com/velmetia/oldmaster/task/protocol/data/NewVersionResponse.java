/*
 * Version check response: data gives an int versionCode, the version name, a download URL, update
 * notes, and strongUp as an int rather than a boolean.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class NewVersionResponse extends BaseResponse {
	/**
	 * NewVersion
	 */
	public NewVersionResponse.NewVersion data;

	public static class NewVersion extends BaseData {
		/**
		 * 最新版本号
		 */
		public int versionCode;
		/**
		 * 版本名
		 */
		public String versionName;
		/**
		 * 下载地址
		 */
		public String downloadUrl;
		/**
		 * 更新内容
		 */
		public String updateContent;
		/**
		 * 是否强制升级
		 */
		public int strongUp;
	}
}
