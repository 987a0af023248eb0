/*
 * Login response: data holds the user id and a login flag, profile and location fields, user type,
 * audit state, and booleans for bound QQ, WeChat and Weibo accounts and for a payment password.
 */
package com.velmetia.oldmaster.task.protocol.data;

public class LoginResponse extends BaseResponse {
	/**
	 * LoginInfo
	 */
	public LoginResponse.LoginInfo data;

	/**
	 * Also embedded as userInfo in LoadingResponse.LoadingInfo.
	 */
	public static class LoginInfo extends BaseData {
		/**
		 * 用户ID
		 */
		public String userId;
		/**
		 * 是否登录
		 */
		public boolean isLogin;
		/**
		 * 发布头像
		 */
		public String pubPhoto;
		/**
		 * 所在省份
		 */
		public String prov;
		/**
		 * 所在城市
		 */
		public String city;
		/**
		 * 所在区县
		 */
		public String area;
		/**
		 * 手机号
		 */
		public String mobile;
		/**
		 * 微信昵称
		 */
		public String wxNick;
		/**
		 * 展示姓名
		 */
		public String showName;
		/**
		 * 头像地址
		 */
		public String facePhoto;
		/**
		 * 用户类型
		 */
		public int userType;
		/**
		 * 是否绑定qq
		 */
		public boolean isBindQq;
		/**
		 * 是否绑定微信
		 */
		public boolean isBindWx;
		/**
		 * 是否绑定微博
		 */
		public boolean isBindWb;
		/**
		 * 是否设置支付密码
		 */
		public boolean hasPayPassword;
		/**
		 * 审核状态
		 */
		public int auditState;
		public boolean auth;
	}
}
