/*
 * Resets a password through an SMS code, in one of two modes chosen by the "from" extra. With no
 * "from" value the user types the mobile and taps the submit button; with one, the session mobile
 * is shown read-only and the title-bar subtitle submits. The captcha button posts a sendSms
 * request with serviceType "3"; submitting runs validateForm, RSA-encrypts the new password and
 * posts a retrievePwd request. Form values move through fields, so validateForm must run before
 * requestReset. The SMS observer and countdown timer live from initViews until onDestroy.
 */
package com.velmetia.oldmaster.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.RsaUtil;
import com.velmetia.oldmaster.utils.SmsObserver;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.utils.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 *
 */
public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {

	private String tag = ForgetPswActivity.class.getSimpleName();

	/**
	 * Package-private; filled by checkMobile from the session or the input, depending on fromPage.
	 */
	String mobile = "";
	private EditText mobileInput;
	private EditText captchaInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	TextView sendCaptchaButton;
	private TextView submitButton;
	private TextView mobileDisplay;

	/**
	 * Null when the intent has no extras or no "from" key; TextUtils.isEmpty treats null like "",
	 * so both mean the default mode.
	 */
	private String fromPage;
	private String newPassword = "";
	private String captcha = "";
	private String confirmPassword = "";
	private Timer countdownTimer;
	private TimerTask countdownTask;

	int countdownSeconds;

	Handler handler = new ForgetPswCountdownHandler(this);
	/**
	 * 读取短信内容
	 */
	private SmsObserver smsObserver;

	// 初始化界面
	private void initViews() {
		mobileInput = (EditText) findViewById(R.id.forget_phone_input);
		mobileDisplay = (TextView) findViewById(R.id.forget_phone_current);
		// Hidden here, then the mode branch below settles which mobile view shows.
		mobileDisplay.setVisibility(View.GONE);
		captchaInput = (EditText) findViewById(R.id.forget_captcha_input);
		newPasswordInput = (EditText) findViewById(R.id.forget_new_input);
		confirmPasswordInput = (EditText) findViewById(R.id.forget_new_confirm_input);
		sendCaptchaButton = (TextView) findViewById(R.id.forget_captcha_button);
		submitButton = (TextView) findViewById(R.id.forget_submit_button);

		sendCaptchaButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// With "from" set, the session mobile is shown read-only and submitting comes through
		// onSubtitleClick instead of the button.
		if (!TextUtils.isEmpty(fromPage)) {
			mobileInput.setVisibility(View.GONE);
			mobileDisplay.setVisibility(View.VISIBLE);
			mobileDisplay.setText(UserSession.getMobile());
			submitButton.setVisibility(View.GONE);
		} else {
			mobileInput.setVisibility(View.VISIBLE);
			mobileDisplay.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
		}

		smsObserver = new SmsObserver(this, new Handler(), captchaInput);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
	}

	private boolean checkMobile() {
		boolean ret = false;
		if (!TextUtils.isEmpty(fromPage)) {
			mobile = UserSession.getMobile();
		} else {
			mobile = mobileInput.getText().toString();
		}
		// Empty is tested before the format so a blank number gets its own message instead of
		// phone_error.
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showToast(R.string.error_phone_empty);
		} else if (!ValidationUtils.isValidPhone(mobile)) {
			ToastUtil.showToast(R.string.phone_error);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * 发送找回密码验证码
	 */
	private void requestCaptcha() {
		sendCaptchaButton.setClickable(false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serviceType", "3");
		params.put("mobile", mobile);
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.sendSmsUrl);
		task.setParams(params);
		task.setResponseClass(BaseResponse.class);
		TaskUtil.TaskThread taskThread = TaskUtil.startTask(task, new ForgetPswResultCallback(this));
		addThread(taskThread);
	}

	/**
	 * 停止倒计时
	 */
	final void stopCountdown() {
		countdownSeconds = 0;
		sendCaptchaButton.setClickable(true);
		sendCaptchaButton.setText(R.string.get_vc_code);

		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		if (countdownTask == null) {
			// A TimerTask can be scheduled once, so this relies on stopCountdown having cleared
			// the field.
			countdownTask = new ForgetPswCountdownTask(this);
		}

		// Set on each start; stopCountdown resets it to 0 and can run even when no countdown
		// started, since both timer fields are null-checked.
		countdownSeconds = 60;
		sendCaptchaButton.setClickable(false);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * The first failing check shows its toast and ends the chain; every check must pass for true.
	 */
	private boolean validateForm() {
		boolean ret = false;
		if (checkMobile()) {
			// Read only after the mobile passes, so on a bad number these fields keep their
			// earlier values.
			captcha = captchaInput.getText().toString();
			newPassword = newPasswordInput.getText().toString();
			confirmPassword = confirmPasswordInput.getText().toString();

			if (TextUtils.isEmpty(captcha)) {
				ToastUtil.showToast(R.string.error_vccode_empty);
			} else if (TextUtils.isEmpty(captcha)) {
				ToastUtil.showToast(R.string.error_vccode_empty);
			} else if (TextUtils.isEmpty(newPassword)) {
				ToastUtil.showToast(R.string.error_new_pass_empty);
			} else if (newPassword.length() < 6
					|| newPassword.length() > 16) {
				// Length 6 to 16 inclusive: "abc12" (5) fails, "abc123" (6) passes, a 17-character
				// password fails.
				ToastUtil.showToast(R.string.error_pwd_length);
			} else if (TextUtils.isEmpty(confirmPassword)) {
				ToastUtil.showToast(R.string.error_new_confirm);
			} else if (!newPassword.equals(confirmPassword)) {
				ToastUtil.showToast(R.string.error_confirm_pass);
			} else if (mobile.equals(newPassword)) {
				// A new password equal to the mobile string is rejected even when it passes the
				// length check.
				ToastUtil.showToast(R.string.error_psd);
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 修改密码
	 */
	private void submitReset() {

		if (validateForm()) {
			try {
				// Overwrites newPassword with the encrypted form of the input, which requestReset
				// then sends as newPwd.
				newPassword = RsaUtil.encryptPassword(newPasswordInput.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestReset();
		}
	}

	private void requestReset() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("newPwd", newPassword);
		params.put("captcha", captcha);
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.retrievePwdUrl);
		task.setParams(params);
		task.setResponseClass(BaseResponse.class);

		TaskUtil.TaskThread taskThread = TaskUtil.startTask(task, new ForgetPswResponseCallback(this));
		addThread(taskThread);
		runTask(taskThread);
	}

	@Override
	protected void onSubtitleClick() {
		super.onSubtitleClick();
		// Without "from" the subtitle does nothing beyond the base class, because the submit
		// button is used instead.
		if (!TextUtils.isEmpty(fromPage)) {
			submitReset();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.forget_captcha_button:
			if (checkMobile()) {
				requestCaptcha();
			}

			break;
		// 确定修改
		case R.id.forget_submit_button:
			submitReset();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras returns null when the intent carries no extras, so the lookup is guarded.
		if (extras != null) {
			fromPage = extras.getString("from");
		}
		if (!TextUtils.isEmpty(fromPage)) {
			// The "from" mode passes R.string.submit to the title bar; the default mode has no
			// such label.
			setContentWithBar(R.string.reset_password, R.layout.activity_forget_psw, R.string.submit, true, R.id.title_bar_bg_right);
		} else {
			setContentWithTitle(R.string.forget_password, R.layout.activity_forget_psw, true, R.id.title_bar_bg_right);
		}

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer added in initViews and stops any countdown so no tick outlives
		// the activity.
		getContentResolver().unregisterContentObserver(smsObserver);
		stopCountdown();
	}

}
