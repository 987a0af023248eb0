package com.velmetia.oldmaster.task.protocol.data;

/**
 * desc: 专家信息
 */
public class ExpertInfoResponse extends BaseResponse {
	/**
	 * ExpertInfo
	 */
	public ExpertInfoResponse.ExpertInfo data;

	/**
	 * This is a different class from ExpertListResponse.ExpertInfo and IndexResponse.ExpertInfo,
	 * despite the same suffix.
	 */
	public static class ExpertInfo extends BaseData {
		/**
		 * 审核状态
		 */
		public int auditState;
		/**
		 * MasterInfo
		 */
		public ExpertInfoResponse.MasterInfo userInfo;
	}

	/**
	 * sex, education and userType are int codes. The class keeps both liveLocation and area,
	 * documented alike. auditRefusalReason sits beside auditState, which is in the enclosing
	 * ExpertInfo.
	 */
	public static class MasterInfo extends BaseData {
		/**
		 * 头像地址
		 */
		public String facePhoto;
		/**
		 * 发布头像
		 */
		public String pubPhoto;
		/**
		 * 真实姓名
		 */
		public String trueName;
		/**
		 * 性别
		 */
		public int sex;
		/**
		 * 手机号码
		 */
		public String mobile;
		/**
		 * 所在省份
		 */
		public String province;
		/**
		 * 所在城市
		 */
		public String city;
		/**
		 * 所在区县
		 */
		public String liveLocation;
		/**
		 * 邮箱
		 */
		public String email;
		/**
		 * 学历
		 */
		public int education;
		/**
		 * 医学学历毕业院校
		 */
		public String university;
		/**
		 * 单位
		 */
		public String unit;
		/**
		 * 职务
		 */
		public String post;
		/**
		 * 头衔
		 */
		public String title;
		/**
		 * 专长
		 */
		public String cases;
		/**
		 * 专家经验
		 */
		public String experience;
		/**
		 * 学科
		 */
		public String subject;
		/**
		 * 学术成就
		 */
		public String achievement;
		/**
		 * 个性签名
		 */
		public String introduction;
		/**
		 * 预约时间描述
		 */
		public String appointmentTimeDesc;
		/**
		 * 用户ID
		 */
		public String userId;
		/**
		 * 用户类型
		 */
		public int userType;
		/**
		 * 剩余免费图片上传张数
		 */
		public int freePicture;
		/**
		 * 审核不通过原因
		 */
		public String auditRefusalReason;
		/**
		 * 区县
		 */
		public String area;
		public boolean auth;
	}
}
