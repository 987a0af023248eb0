/*
 * Sets the payment password after SMS verification. The user's mobile from UserSession is shown
 * masked, and an SmsObserver watches the SMS provider so it can work with the captcha input.
 * Requesting a code sends an HTTP request handled by PayPasswordCallback. startCountdown runs a
 * one-second java.util.Timer, and stopCountdown ends it and re-enables the button. Submitting
 * checks the inputs, encrypts the password with RsaUtil and sends it with the captcha to
 * PayPasswordVerifyCallback, which can close the screen through returnResult.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.RsaUtil;
import com.velmetia.oldmaster.utils.SmsObserver;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.utils.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PayPasswordActivity extends BaseActivity implements View.OnClickListener
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitleBarSimple(getString(R.string.pay_password), R.layout.activity_pay_password, true, R.id.pay_password_titlebar);
		initViews();
	}

	/**
	 * Sends an SMS captcha to the given mobile number.
	 * 
	 * @param mobileNo mobile number that receives the captcha
	 * @param captchaType service type of the captcha
	 */
	private void sendCaptcha(String mobileNo, int captchaType) {
		// The send button is disabled before the request, so repeated taps cannot send a second
		// code while one is pending.
		sendCodeButton.setClickable(false);

		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("serviceType", captchaType + "");
		params.put("mobile", mobileNo);

		HttpProtocolTask request = new HttpProtocolTask();
		request.setUrl(ApiEndpoints.sendSmsUrl);
		request.setParams(params);
		request.setResponseClass(BaseResponse.class);
		TaskThread task = TaskUtil.startTask(request, new PayPasswordCallback(this));
		
		addThread(task);
		runTask(task);		
	}

	void returnResult(boolean hasPayPassword) {
		ToastUtil.showToast(getString(R.string.set_success));
		Intent intent = new Intent();
		intent.putExtra("hasPayPassword", hasPayPassword);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void initViews() {
		maskedMobileView = (TextView) findViewById(R.id.mobile);
		captchaInput = (EditText) findViewById(R.id.validationCode);
		sendCodeButton = (TextView) findViewById(R.id.get_validation);
		sendCodeButton.setOnClickListener(this);	
		payPasswordInput = (EditText) findViewById(R.id.password);
		confirmPasswordInput = (EditText)findViewById(R.id.password_confirm);
		submitButton = (TextView) findViewById(R.id.ok);
		submitButton.setOnClickListener(this);
        mobile = UserSession.getMobile();
        // Requires a mobile of at least 11 characters, or substring throws. For example,
        // 12345678901 shows as 12345****01, hiding characters 5 to 8.
        mobilePrefix = mobile.substring(0, 5);
        mobileSuffix = mobile.substring(9, 11);
        maskedMobileView.setText(mobilePrefix + "****" + mobileSuffix);
	    
        smsObserver = new SmsObserver(this, new Handler(), captchaInput);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);	  	
	}
	
	private void startTimer() {
		// An existing Timer and task are reused; stopCountdown nulls both so that new ones are
		// built afterwards.
		if (timer == null)
			timer = new Timer();

		if(timerTask == null)
			timerTask = new CountdownTask(this);

		// Starts at 60 ticks, one per second, with the first tick at once because the delay is 0.
		countdown = 60;
		sendCodeButton.setClickable(false);

		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Package-visible so helpers can end the countdown early, for example when a send fails. It is
	 * also called from onDestroy.
	 */
	final void stopCountdown() {
		countdown = 0;
		sendCodeButton.setClickable(true);
		sendCodeButton.setText(R.string.resend_valid);
		if (timer != null) {
			// A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled here,
			// which makes startTimer create fresh ones on the next send.
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}		
	}	
	
	private void setPayPassword(String encryptedPassword) {
		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("payPassword", encryptedPassword);
		parameters.put("captcha", captchaInput.getText().toString());

		HttpProtocolTask request = new HttpProtocolTask();
		request.setUrl(ApiEndpoints.retrievePayPasswordUrl);
		request.setParams(parameters);
		request.setResponseClass(BaseResponse.class);
		TaskThread task = TaskUtil.startTask(request, new PayPasswordVerifyCallback(this));
		
		addThread(task);
		runTask(task);
	}
	
	private void submit() {
		// The checks run in this order and stop at the first failure: captcha present, password
		// valid by ValidationUtils, both entries equal, and password not equal to the mobile
		// number. The ValidationUtils failure returns with no toast of its own here.
		final String captcha = captchaInput.getText().toString();
		if (captcha.length() <= 0) {
			ToastUtil.showToast(getString(R.string.enter_valid));
			return;
		}										   			
		
		if (!ValidationUtils.isValidPassword(payPasswordInput.getText().toString())) {
			return;
		}

		if (!payPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
			ToastUtil.showToast(getString(R.string.two_pwd_not_same));
			return;
		}			
		
		if (payPasswordInput.getText().toString().equals(mobile)) {
			ToastUtil.showToast(R.string.cip_strong_simple);
			return;
		}

		try {
			encryptedPayPassword = RsaUtil.encryptPassword(payPasswordInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setPayPassword(encryptedPayPassword);		
	}

	/**
	 * Public entry to startTimer so code outside the class can start the 60-second countdown.
	 */
	public void startCountdown()
	{
		startTimer();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_validation:
			// Always sends to the session mobile loaded in initViews and passes 6 as the captcha
			// type.
			sendCaptcha(mobile, 6);
			break;
			
		case R.id.ok:
			submit();
			break;

		default:
			break;
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removing the SMS observer and stopping the Timer here keeps neither running after the
		// activity is gone.
		getContentResolver().unregisterContentObserver(smsObserver);
		stopCountdown();
	}
	
	private TextView submitButton;
	private TextView maskedMobileView;
	TextView sendCodeButton;
	private EditText captchaInput;
	private EditText payPasswordInput;
	private EditText confirmPasswordInput;
	private String mobilePrefix;
	private String mobileSuffix;	
	private SmsObserver smsObserver;
	private Timer timer;
	private TimerTask timerTask;
	private String encryptedPayPassword;
	private String mobile;
	/**
	 * Seconds left in the countdown: set to 60 by startTimer and reset to 0 by stopCountdown.
	 */
	int countdown;

	Handler handler = new CountdownHandler(this);


}
