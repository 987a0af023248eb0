/*
 * Holds the addresses the client uses for its remote calls, as one flat set of public static
 * strings with no methods or logic. Nearly every value is a full HTTPS address on one API host,
 * whose path names a module (hall, appointment, kuser, common, pay, wxPay, evaluation, expert,
 * acc, topic, version) followed by an action. The last two point at web pages on other hosts
 * instead. The fields are static and not final, so any code can reassign one at runtime, and every
 * later read anywhere in the app then sees the new address.
 */
package com.velmetia.oldmaster.task.protocol.data;

/**
 * Every member is static, so nothing here depends on an instance. No shared base address is
 * composed: each string is written out whole, so moving to another host means editing each entry.
 * Related actions sit side by side under one module path and differ only in the last segment.
 * Examples are saveExpertFirstUrl and saveExpertFirstTempUrl, the First, Second and Third expert
 * steps, and the kuser login, quickLogin, regist and retrievePwd entries.
 */
public class ApiEndpoints {
	/**
	 * 首页
	 */
	public static String hallIndexUrl = "https://api.service.example/hall/index";
	/**
	 * 大厅大咖列表
	 */
	public static String hallExpertListUrl = "https://api.service.example/hall/getHallExpertList";
	/**
	 * 首次见面
	 */
	public static String meetFirstUrl = "https://api.service.example/appointment/meetFirst";
	/**
	 * 添加预约
	 */
	public static String addAppointmentUrl = "https://api.service.example/appointment/addAppointment";
	/**
	 * 登陆
	 */
	public static String loginUrl = "https://api.service.example/kuser/login";
	/**
	 * 注册
	 */
	public static String registUrl = "https://api.service.example/kuser/regist";
	/**
	 * 发送短信验证码
	 */
	public static String sendSmsUrl = "https://api.service.example/common/sendSms";
	/**
	 * 获取手机号状态
	 */
	public static String mobileStateUrl = "https://api.service.example/kuser/getMobileState";
	/**
	 * 第三方绑定账号
	 */
	public static String bindThirdAccUrl = "https://api.service.example/kuser/bindThirdAcc";
	/**
	 * 更改手机号
	 */
	public static String changeMobileUrl = "https://api.service.example/kuser/changeMobile";
	/**
	 * 加载
	 */
	public static String loadingUrl = "https://api.service.example/common/loading";
	/**
	 * 预约信息
	 */
	public static String appointmentInfoUrl = "https://api.service.example/appointment/getAppointmentInfo";
	// 拒绝见面
	public static String refuseMeetUrl = "https://api.service.example/appointment/refuseMeet";
	/**
	 * 取消见面
	 */
	public static String cancelMeetUrl = "https://api.service.example/appointment/cancelMeet";
	/**
	 * 申请赔偿
	 */
	public static String compensateApplyUrl = "https://api.service.example/appointment/compensateApply";
	/**
	 * 余额支付
	 */
	public static String accountPayUrl = "https://api.service.example/pay/accountPay";
	/**
	 * 微信支付
	 */
	public static String orderParamsUrl = "https://api.service.example/wxPay/getOrderParams";
	/**
	 * 同意见面
	 */
	public static String agreeMeetUrl = "https://api.service.example/appointment/agreeMeet";
	/**
	 * 评价
	 */
	public static String addEvaluationUrl = "https://api.service.example/evaluation/addEvaluation";
	/**
	 * 我的预约_用户端
	 */
	public static String appointmentUserListUrl = "https://api.service.example/appointment/getAppointmentUserList";
	/**
	 * 我的预约_大咖端
	 */
	public static String appointmentExpertListUrl = "https://api.service.example/appointment/getAppointmentExpertList";
	
	/**
	 * 快速登录
	 */
	public static String quickLoginUrl = "https://api.service.example/kuser/quickLogin";
	/**
	 * 重置密码
	 */
	public static String retrievePwdUrl = "https://api.service.example/kuser/retrievePwd";
	/**
	 * 见面扫描二维码
	 */
	public static String scanQrCodeUrl = "https://api.service.example/appointment/scanQrCode";
	/**
	 * 大咖详情
	 */
	public static String expertDetailInfoUrl = "https://api.service.example/expert/expertDetailInfo";
	//大咖评论列表
	public static String expertCommentListUrl = "https://api.service.example/expert/expertCommentList";
	//话题评论列表
	public static String topicCommentListUrl = "https://api.service.example/expert/topicCommentList";
	/**
	 * 获取大咖信息
	 */
	public static String expertInfoUrl = "https://api.service.example/expert/getExpertInfo";
	/**
	 * 获取 Token
	 */
	public static String tokenUrl = "https://api.service.example/common/getToken";
	
	/**
	 * 保存大咖信息——个人信息
	 */
	public static String saveExpertFirstUrl = "https://api.service.example/expert/saveExpertFirst";
	
	/**
	 * 保存大咖信息——个人信息--暂存
	 */
	public static String saveExpertFirstTempUrl = "https://api.service.example/expert/saveExpertFirstTemp";
	
	/**
	 * 保存大咖信息——工作信息
	 */
	public static String saveExpertSecondUrl = "https://api.service.example/expert/saveExpertSecond";
	
	/**
	 * 保存大咖信息——工作信息--暂存
	 */
	public static String saveExpertSecondTempUrl = "https://api.service.example/expert/saveExpertSecondTemp";
	/**
	 * 保存大咖信息——自我介绍
	 */
	public static String saveExpertThirdUrl = "https://api.service.example/expert/saveExpertThird";
	/**
	 * 关注/取消大咖
	 */
	public static String collectExpertUrl = "https://api.service.example/expert/collectExpert";
	
	/**
	 * 修改用户头像
	 */
	public static String updateFacePhotoUrl = "https://api.service.example/kuser/updateFacePhoto";
	/**
	 * 我的余额
	 */
	public static String accountInfoUrl = "https://api.service.example/acc/getAccountInfo";
	/**
	 * 申请提现
	 */
	public static String cashApplyUrl = "https://api.service.example/acc/cashApply";
	/**
	 * 找回或重置支付密码
	 */
	public static String retrievePayPasswordUrl = "https://api.service.example/acc/retrievePayPassword";
	/**
	 * 绑定微信
	 */
	public static String bindWxUrl = "https://api.service.example/acc/bindWx";
	/**
	 * 解绑微信
	 */
	public static String unBindWxUrl = "https://api.service.example/acc/unBindWx";
	/**
	 * 余额日志列表
	 */
	public static String accLogListUrl = "https://api.service.example/acc/getAccLogList";
	/**
	 * 话题详情
	 */
	public static String topicDetailUrl = "https://api.service.example/expert/topicDetail";
	
	
	/**
	 * 投诉
	 */
	public static String reportTopicUrl = "https://api.service.example/expert/reportTopic";
	
	/**
	 * 编辑个人信息
	 */
	public static String updateExpertInfoUrl = "https://api.service.example/expert/updateExpertInfo";
	
	/**
	 * 我的话题
	 */
	public static String topicListUrl = "https://api.service.example/topic/getTopicList";
	/**
	 * 添加话题
	 */
	public static String addTopicUrl = "https://api.service.example/topic/addTopic";
	/**
	 * 修改话题
	 */
	public static String updateTopicUrl = "https://api.service.example/topic/updateTopic";
	/**
	 * 删除话题
	 */
	public static String deleteTopicUrl = "https://api.service.example/topic/deleteTopic";
	/**
	 * 我的关注
	 */
	public static String expertCollectListUrl = "https://api.service.example/expert/getExpertCollectList";
	
	/**
	 * 检测新版本
	 */
	public static String newVersionUrl = "https://api.service.example/version/getNewVersion";
	/**
	 * 我的反馈
	 */
	public static String addFeedbackUrl = "https://api.service.example/common/addFeedback" ;
	/**
	 * 首页搜索
	 */
	public static String searchUrl = "https://api.service.example/common/search";
	
	/**
	 * 话题搜索
	 */
	public static String searchTopicUrl = "https://api.service.example/common/searchTopic";
	
	/*
	 * 微信公众号 判断手机号是否绑定过吗
	 */
	public static String mpIsBindMobileUrl = "https://api.service.example/kuser/mpIsBindMobile";
	/*
	 * 微信公众号 验证码发送
	 */
	public static String mpBindMobileSmsUrl = "https://api.service.example/kuser/mpBindMobileSms";
	/*
	 * 微信公众号 绑定手机号码
	 */
	public static String wxBindMobileUrl = "https://api.service.example/kuser/wxBindMobile";
	
	/**
	 * 热门搜索词
	 */
	public static String searchWordUrl = "https://api.service.example/common/searchWord";
	
	/*
	 * 大厅话题列表
	 */
	public static String hallTopicListUrl = "https://api.service.example/hall/getHallTopicList";
	
	/**
	 * H5
	 */
	// 常见问题
	public static String faqIndexUrl = "https://www.service.example/faq/index";
	/**
	 * Unlike the rest, this is a plain http address on a separate chat host. Its query parameters
	 * (cid, tfrom, style) are written into the string itself, so any change to them is made here.
	 */
	public static String supportChatUrl = "http://www17.53kf.com/m.php?cid=YOUR_CID&tfrom=52&style=6";
}
