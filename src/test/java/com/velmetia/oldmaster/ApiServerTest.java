package com.velmetia.oldmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velmetia.oldmaster.TestSupport.call;
import static com.velmetia.oldmaster.TestSupport.message;
import static com.velmetia.oldmaster.TestSupport.result;

import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.GetAppointmentInfoResponse;
import com.velmetia.oldmaster.task.protocol.data.AddAppointmentResponese;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** Round trips of the app's own HttpProtocolTask against the stand-in API server (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

	@Before
	public void startServer() {
		ApiServer.start();
		UserSession.setLoginInfo(null);
	}

	private LoginResponse.LoginInfo signIn(String mobile) throws Exception {
		LoginResponse reply = (LoginResponse) call(ApiEndpoints.loginUrl, LoginResponse.class, "mobile", mobile, "password", "any", "thirdType", "", "thirdId", "");
		UserSession.setLoginInfo(reply.data);
		return reply.data;
	}

	@Test
	public void signUpRefusesWrongCaptchaThenSignsIn() throws Exception {
		String mobile = "15700000401";
		call(ApiEndpoints.sendSmsUrl, BaseResponse.class, "serviceType", "1", "mobile", mobile);
		assertEquals(1, result);
		String code = ApiServer.captcha(mobile, 1);
		String wrong = code.equals("000000") ? "111111" : "000000";

		assertEquals(null, call(ApiEndpoints.registUrl, LoginResponse.class, "mobile", mobile, "password", "x", "captcha", wrong));
		assertEquals("验证码错误", message);

		LoginResponse reg = (LoginResponse) call(ApiEndpoints.registUrl, LoginResponse.class, "mobile", mobile, "password", "x", "captcha", code);
		assertTrue(reg.data.isLogin);
		assertEquals(mobile, reg.data.mobile);
		assertEquals(reg.data.userId, signIn(mobile).userId);
		assertEquals(mobile, UserSession.getMobile());
	}

	@Test
	public void hallTopicListPagesEnd() throws Exception {
		GetHallTopicListResponse all = (GetHallTopicListResponse) call(ApiEndpoints.hallTopicListUrl, GetHallTopicListResponse.class,
				"pageIndex", "1", "pageSize", "15", "topicType", "-1");
		int total = all.data.topicList.size();
		assertTrue(total > 3 && total < 15);
		assertEquals(5, all.data.topicTypeList.size());

		GetHallTopicListResponse first = (GetHallTopicListResponse) call(ApiEndpoints.hallTopicListUrl, GetHallTopicListResponse.class,
				"pageIndex", "1", "pageSize", "3", "topicType", "-1");
		assertEquals(3, first.data.topicList.size());
		GetHallTopicListResponse past = (GetHallTopicListResponse) call(ApiEndpoints.hallTopicListUrl, GetHallTopicListResponse.class,
				"pageIndex", String.valueOf(total / 3 + 2), "pageSize", "3", "topicType", "-1");
		assertEquals(0, past.data.topicList.size());

		GetHallTopicListResponse typed = (GetHallTopicListResponse) call(ApiEndpoints.hallTopicListUrl, GetHallTopicListResponse.class,
				"pageIndex", "1", "pageSize", "15", "topicType", "2");
		assertEquals("高考志愿填报", typed.data.topicList.get(0).topicTitle);
	}

	@Test
	public void bookingIsAgreedAndBalancePayWaitsForBalance() throws Exception {
		String mobile = "15700000402";
		call(ApiEndpoints.sendSmsUrl, BaseResponse.class, "serviceType", "2", "mobile", mobile);
		LoginResponse user = (LoginResponse) call(ApiEndpoints.quickLoginUrl, LoginResponse.class, "mobile", mobile, "captcha", ApiServer.captcha(mobile, 2));
		UserSession.setLoginInfo(user.data);
		AddAppointmentResponese added = (AddAppointmentResponese) call(ApiEndpoints.addAppointmentUrl, AddAppointmentResponese.class,
				"topicId", "1", "expertUserId", "10001", "appointmentTime", "周五晚上", "appointmentPlace", "咖啡馆",
				"appointmentQuestion", "怎么成为架构师", "appointmentIntroduction", "后端工程师", "trueName", "赵四");
		String id = String.valueOf(added.data.appointmentId);

		signIn("13800000001");
		GetAppointmentInfoResponse agreed = (GetAppointmentInfoResponse) call(ApiEndpoints.agreeMeetUrl, GetAppointmentInfoResponse.class, "appointmentId", id);
		assertEquals(4, agreed.data.appointmentState);
		assertTrue(agreed.data.isExpert);

		UserSession.setLoginInfo(user.data);
		call(ApiEndpoints.sendSmsUrl, BaseResponse.class, "serviceType", "6", "mobile", mobile);
		call(ApiEndpoints.retrievePayPasswordUrl, BaseResponse.class, "payPassword", "x", "captcha", ApiServer.captcha(mobile, 6));
		assertEquals(1, result);
		assertEquals(null, call(ApiEndpoints.accountPayUrl, GetAppointmentInfoResponse.class, "appointmentId", id, "payPassword", "x"));
		assertEquals("余额不足", message);

		ApiServer.setBalance(mobile, 300);
		GetAppointmentInfoResponse paid = (GetAppointmentInfoResponse) call(ApiEndpoints.accountPayUrl, GetAppointmentInfoResponse.class, "appointmentId", id, "payPassword", "x");
		assertEquals(6, paid.data.appointmentState);
		assertEquals(1, paid.data.payType);
		assertNotNull(paid.data.qrCode);
	}
}
