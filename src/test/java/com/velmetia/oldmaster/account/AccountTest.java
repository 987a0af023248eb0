/*
 * Drives the account screens under Robolectric against the stub ApiServer. Each test types into
 * fields, clicks views, then waits for a toast or for the screen to finish, and checks what the
 * flow stored in AppPrefs (the saved login) and UserSession (the in-memory login). start() gives
 * every test a fresh server and a signed-out state. TestSupport.signUp creates a user and leaves
 * them signed in, so tests that need the screen to do the signing in clear the session again.
 * Captcha codes are read back with ApiServer.captcha using the mobile and a service type number,
 * so that read must come after the send-captcha click.
 */
package com.velmetia.oldmaster.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velmetia.oldmaster.TestSupport.open;
import static com.velmetia.oldmaster.TestSupport.type;
import static com.velmetia.oldmaster.TestSupport.waitToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.WebViewActivity;
import com.velmetia.oldmaster.activity.detail.ImmediateOrderActivity;
import com.velmetia.oldmaster.activity.login.FastLoginActivity;
import com.velmetia.oldmaster.activity.login.ForgetPswActivity;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.activity.login.RegisterActivity;
import com.velmetia.oldmaster.activity.setting.ModifyMobileActivity;
import com.velmetia.oldmaster.activity.setting.ResponseActivity;
import com.velmetia.oldmaster.activity.setting.SettingActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The account screens: login, register, password, settings, mobile and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before every test and clears both login stores, since either one left set would make
	 * the next screen start signed in.
	 */
	@Before
	public void start() {
		ApiServer.start();
		AppPrefs.clearUserInfo();
		UserSession.setLoginInfo(null);
	}

	/**
	 * performClick runs the view's listener on the test thread, so only background work it starts
	 * needs TestSupport.waitFor or waitToast.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void passwordLoginStopsBadInputThenSignsIn() throws Exception {
		// signUp leaves the new user signed in, so the next two lines sign out again and the login
		// screen does the signing in; userId is kept to check the stored login at the end.
		String userId = TestSupport.signUp("15800000711").userId;
		AppPrefs.clearUserInfo();
		UserSession.setLoginInfo(null);
		LoginActivity login = open(LoginActivity.class, null);
		// "12345" is too short for a mobile, so the first submit stops at the format toast.
		type(login, R.id.login_phone_input, "12345");
		click(login, R.id.login_submit_button);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phone_input, "15800000711");
		// With a valid mobile and an empty password the check stops at the password prompt; the
		// assertNull below shows that neither bad input opened a dialog.
		click(login, R.id.login_submit_button);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		type(login, R.id.login_password_input, "secret1");
		click(login, R.id.login_submit_button);
		// Login completes in the background, so the result code is read only after the screen is
		// finishing.
		TestSupport.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// Both stores are checked: AppPrefs holds the userId the server returned, and UserSession
		// holds the signed-in mobile.
		assertEquals(userId, AppPrefs.getLoginInfo().userId);
		assertEquals("15800000711", UserSession.getMobile());
	}

	@Test
	public void wechatLoginShowsThatWeChatFailed() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		// In this environment the WeChat path ends in its failure toast, and the screen must stay
		// open.
		click(login, R.id.login_wechat_button);
		waitToast("微信登录失败");
		assertFalse(login.isFinishing());
	}

	@Test
	public void smsQuickLoginCountsDownAndSignsIn() throws Exception {
		FastLoginActivity fast = open(FastLoginActivity.class, null);
		type(fast, R.id.phone_input, "15800000701");
		click(fast, R.id.get_captcha_button);
		waitToast("验证码已发送，请注意查收");
		TextView send = fast.findViewById(R.id.get_captcha_button);
		// Right after sending, the button is no longer clickable and its text becomes a countdown
		// ending in "秒后重新获取".
		assertFalse(send.isClickable());
		TestSupport.waitFor(() -> send.getText().toString().endsWith("秒后重新获取"));
		assertTrue(send.getText().toString().endsWith("秒后重新获取"));

		// The code is read with service type 2, the captcha-login type; the booking test later
		// uses it too.
		type(fast, R.id.passworld_input, ApiServer.captcha("15800000701", 2));
		click(fast, R.id.login_button);
		TestSupport.waitFor(fast::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(fast).getResultCode());
		assertEquals("15800000701", UserSession.getMobile());
	}

	@Test
	public void registerRefusesWrongCaptchaThenSignsIn() throws Exception {
		RegisterActivity reg = open(RegisterActivity.class, null);
		// The terms link starts WebViewActivity; only the started intent is checked.
		click(reg, R.id.login_terms);
		assertEquals(WebViewActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

		type(reg, R.id.register_phone_input, "15800000702");
		click(reg, R.id.register_captcha_button);
		waitToast("验证码已发送，请注意查收");
		String code = ApiServer.captcha("15800000702", 1);
		// Picks a code that surely differs from the one sent: "111111" if the sent code is
		// "000000", otherwise "000000". For example, if "482913" was sent, "000000" is typed, the
		// server answers "验证码错误", and the screen stays open.
		type(reg, R.id.register_captcha_input, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.register_password_input, "secret1");
		click(reg, R.id.register_submit_button);
		waitToast("验证码错误");
		assertFalse(reg.isFinishing());

		type(reg, R.id.register_captcha_input, code);
		click(reg, R.id.register_submit_button);
		TestSupport.waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertEquals("15800000702", AppPrefs.getLoginInfo().mobile);
	}

	@Test
	public void forgotPasswordHandsTheMobileBackToLogin() throws Exception {
		// signUp leaves the user saved in AppPrefs, and only UserSession is cleared, so the flow
		// starts from the login screen.
		TestSupport.signUp("15800000703");
		UserSession.setLoginInfo(null);
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.forget_login_link);
		// This intent both builds ForgetPswActivity and is later passed to receiveResult, so the
		// result matches the request that started it.
		Intent toForget = shadowOf(login).getNextStartedActivity();
		ForgetPswActivity forget = open(ForgetPswActivity.class, toForget);
		type(forget, R.id.forget_phone_input, "15800000703");
		click(forget, R.id.forget_captcha_button);
		waitToast("验证码已发送");
		// Password reset uses captcha service type 3.
		type(forget, R.id.forget_captcha_input, ApiServer.captcha("15800000703", 3));
		type(forget, R.id.forget_new_input, "newpass1");
		type(forget, R.id.forget_new_confirm_input, "newpass1");
		click(forget, R.id.forget_submit_button);
		TestSupport.waitFor(forget::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// Handing the forget screen's result code and intent back to login makes login fill its
		// phone field with the mobile that came back.
		shadowOf(login).receiveResult(toForget, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
		assertEquals("15800000703", ((EditText) login.findViewById(R.id.login_phone_input)).getText().toString());
	}

	@Test
	public void settingsChangePasswordSubmitsFromTheTitleBar() throws Exception {
		TestSupport.signUp("15800000704");
		SettingActivity setting = open(SettingActivity.class, null);
		click(setting, R.id.tv_setting_password);
		ForgetPswActivity forget = open(ForgetPswActivity.class, shadowOf(setting).getNextStartedActivity());
		// Opened from settings while signed in, the screen shows the current mobile in
		// forget_phone_current, so the captcha click below needs no typed phone.
		assertEquals("15800000704", ((TextView) forget.findViewById(R.id.forget_phone_current)).getText().toString());
		click(forget, R.id.forget_captcha_button);
		waitToast("验证码已发送");
		type(forget, R.id.forget_captcha_input, ApiServer.captcha("15800000704", 3));
		type(forget, R.id.forget_new_input, "newpass1");
		type(forget, R.id.forget_new_confirm_input, "newpass1");
		// This path submits through the title bar's base_subtitle view, not forget_submit_button.
		click(forget, R.id.base_subtitle);
		TestSupport.waitFor(forget::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsShowAccountUnbindWeChatClearCacheAndLogOut() throws Exception {
		// isBindWx is set on the signed-up login before SettingActivity opens, so the screen
		// starts in the bound state with the unbind label.
		TestSupport.signUp("15800000705").isBindWx = true;
		SettingActivity setting = open(SettingActivity.class, null);
		TextView nick = setting.findViewById(R.id.tv_my_account_wx_nick);
		TextView bind = setting.findViewById(R.id.tv_my_account_wx_bind);
		assertEquals("15800000705", ((TextView) setting.findViewById(R.id.tv_my_account_mobile)).getText().toString());
		assertEquals("取消绑定", bind.getText().toString());

		// The first click unbinds: the nickname becomes "未绑定", the label becomes "绑定", and the
		// session's isBindWx turns false. The second click then tries to bind and ends in the
		// authorization-failed toast.
		bind.performClick();
		TestSupport.waitFor(() -> "未绑定".equals(nick.getText().toString()));
		assertEquals("绑定", bind.getText().toString());
		assertFalse(UserSession.getLoginInfo().isBindWx);
		bind.performClick();
		waitToast("微信授权失败");

		click(setting, R.id.tv_setting_clear_cache);
		// two_dialog_two closes the clear-cache dialog without clearing; two_dialog_one, used
		// next, confirms and shows the cleared toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.two_dialog_two).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(setting, R.id.tv_setting_clear_cache);
		ShadowDialog.getLatestDialog().findViewById(R.id.two_dialog_one).performClick();
		waitToast("缓存已清除");

		click(setting, R.id.tv_my_account_logout);
		// Confirming logout clears both stores, starts LoginActivity and finishes settings.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_three).performClick();
		assertNull(AppPrefs.getLoginInfo());
		assertFalse(UserSession.isLogin());
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void changeMobileSendsCaptchaAndSavesTheNewNumber() throws Exception {
		// Opened without extras, the screen closes at once and is destroyed cleanly.
		assertTrue(Robolectric.buildActivity(ModifyMobileActivity.class).create().destroy().get().isFinishing());
		TestSupport.signUp("15800000706");
		// serviceType 5 selects the change-mobile flow; the captcha is read for the new mobile
		// with that same type.
		ModifyMobileActivity modify = open(ModifyMobileActivity.class, new Intent().putExtra("serviceType", 5));
		type(modify, R.id.etxt_mobile, "15800000707");
		click(modify, R.id.tv_register_send_msg);
		waitToast("验证码已发送");
		type(modify, R.id.etxt_register_cpt, ApiServer.captcha("15800000707", 5));
		// Changing the mobile also needs the account password.
		type(modify, R.id.etxt_register_psw, "secret1");
		click(modify, R.id.base_subtitle);
		TestSupport.waitFor(modify::isFinishing);
		assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("15800000707", AppPrefs.getLoginInfo().mobile);
	}

	@Test
	public void wizardBindsAMobileToAWeChatAccount() throws Exception {
		// Signs in through the login endpoint with only the WeChat fields, so the account has no
		// mobile yet. Saving reply.data to both stores makes the screen see a signed-in WeChat
		// user.
		LoginResponse reply = (LoginResponse) TestSupport.call(ApiEndpoints.loginUrl, LoginResponse.class,
				"thirdType", "weixin", "thirdId", "wx-0708", "wxNick", "小微");
		AppPrefs.saveLoginInfo(reply.data);
		UserSession.setLoginInfo(reply.data);
		// serviceType 4 with the from extra "BecomeMasterActivity" makes the screen bind the
		// mobile and finish with RESULT_OK and a "rslt" extra of true.
		ModifyMobileActivity modify = open(ModifyMobileActivity.class, new Intent().putExtra("serviceType", 4)
				.putExtra("com.velmetia.oldmaster.from", "BecomeMasterActivity"));
		type(modify, R.id.etxt_mobile, "15800000708");
		click(modify, R.id.tv_register_send_msg);
		waitToast("验证码已发送");
		type(modify, R.id.etxt_register_cpt, ApiServer.captcha("15800000708", 4));
		click(modify, R.id.base_subtitle);
		TestSupport.waitFor(modify::isFinishing);
		assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
		assertTrue(shadowOf(modify).getResultIntent().getBooleanExtra("rslt", false));
		assertEquals("15800000708", UserSession.getMobile());
	}

	@Test
	public void bookingSignsInByCaptchaThenOpensTheOrder() throws Exception {
		// With from "immediate" and no one signed in, the same screen signs in by captcha (read
		// with type 2 below). It then starts ImmediateOrderActivity and passes the topicId extra
		// along.
		ModifyMobileActivity modify = open(ModifyMobileActivity.class, new Intent().putExtra("serviceType", 4)
				.putExtra("com.velmetia.oldmaster.from", "immediate").putExtra("topicId", 1)
				.putExtra("expertUserId", "10001").putExtra("showName", "张明远"));
		type(modify, R.id.etxt_mobile, "15800000709");
		click(modify, R.id.tv_register_send_msg);
		waitToast("验证码已发送");
		type(modify, R.id.etxt_register_cpt, ApiServer.captcha("15800000709", 2));
		click(modify, R.id.base_subtitle);
		TestSupport.waitFor(modify::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		Intent order = shadowOf(modify).getNextStartedActivity();
		assertEquals(ImmediateOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(1, order.getIntExtra("topicId", 0));
		assertEquals("15800000709", UserSession.getMobile());
	}

	@Test
	public void feedbackNeedsTextThenIsSent() throws Exception {
		TestSupport.signUp("15800000710");
		ResponseActivity feedback = open(ResponseActivity.class, null);
		// Whitespace-only content counts as empty, so the submit stops at the prompt toast.
		type(feedback, R.id.etxt_response_content, "   ");
		click(feedback, R.id.base_subtitle);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.etxt_response_content, "希望增加更多专家");
		click(feedback, R.id.base_subtitle);
		TestSupport.waitFor(feedback::isFinishing);
		assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
	}
}
