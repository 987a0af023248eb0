/*
 * Sends an SMS captcha, then acts on login state and serviceType. When logged out it logs in by
 * captcha; when logged in it binds a mobile (type 4) or changes the bound mobile using the
 * RSA-encrypted password (type 5). Each request is an HttpProtocolTask built from the form fields,
 * started with TaskUtil and passed through addThread and runTask, with a small callback class that
 * calls back into package-private members here. A successful captcha send starts a Timer whose
 * CountdownTask posts to handler every second, and CountdownHandler counts down and calls
 * resetCountdown at the end. An SmsObserver watches the SMS provider for the life of the screen.
 */
package com.velmetia.oldmaster.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.detail.ImmediateOrderActivity;
import com.velmetia.oldmaster.dialog.ThreeChoiceDialog;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.task.protocol.data.MpIsBindMobileResponse;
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

/**
 * 更换手机号
 * 
 */
public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Read from the serviceType extra in onCreate. Type 4 hides the password row and skips the
	 * password check; type 5 shows the row and requires a password. While logged in, any other
	 * value makes send and submit do nothing.
	 */
	private int serviceType;
	// 倒计时数
	int countdownSeconds;
	// 发送验证码按钮
	TextView sendButton;
	private EditText mobileInput;
	private LinearLayout passwordLayout;
	private EditText passwordInput;
	private EditText captchaInput;
	private ThreeChoiceDialog dialog;
	/* 手机号码 */
	private String mobile;
    /**
     * Set from the com.velmetia.oldmaster.from extra, where "immediate" makes a successful login
     * open the order screen. It becomes null if the extras lack that key, and the
     * "immediate".equals checks treat null as no match.
     */
    String from="";

    private String expertUserId = "";
    private String showName = "";
    private String eventLabel = "";
    private String eventPage = "";

	/**
	 * Holds the RsaUtil.encryptPassword result between onSubtitleClick and changeMobile.
	 */
	private String encryptedPassword;
    /**
     * Set only on the immediate path and defaults to -1 there when the extra is absent;
     * LoginCallback treats -1 as no topic.
     */
    int topicId;
    /**
     * Sent back unchanged in the login result intent.
     */
    boolean isExpert = false;
	
	/* 定时计数 */
	Handler handler = new CountdownHandler(this);
	
	/* 定时器句柄 */
	private Timer timer;
	/* 计时器任务 */
	private TimerTask timerTask;
	
	/* 监听收到短信的工具类 */
	private SmsObserver smsObserver;

	/**
	 * 发送获取验证码的消息
	 */
	private void sendCaptcha(String mobile, int serviceType) {
		// Stays disabled until the request ends: CaptchaCallback re-enables it on failure, and the
		// countdown keeps it disabled on success.
		sendButton.setClickable(false);
		HashMap<String, String> params = new HashMap<String, String>();
		// serviceType is sent as a decimal string, e.g. 2 for the logged-out captcha or 5 for a
		// number change.
		params.put("serviceType", "" + serviceType);
		params.put("mobile", mobile);
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.sendSmsUrl);
		task.setParams(params);
		task.setResponseClass(BaseResponse.class);
		TaskThread taskThread = TaskUtil.startTask(task, new CaptchaCallback(this));
		addThread(taskThread);
		runTask(taskThread);
	}
	
	/**
	 * 验证手机号是否合法
	 * 
	 * @param phoneNo
	 * @return 合法返回true，否则返回false
	 */
	private boolean isValidMobile(String phoneNo) {
		return ValidationUtils.isValidPhone(phoneNo);
	}
	
	/**
	 * password must already be RSA-encrypted. onSubtitleClick encrypts it before calling this.
	 */
	private void changeMobile(String password) {
		// The new number and the captcha are read from the fields at call time, not passed in.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("newMobile", mobileInput.getText().toString());
		params.put("captcha", captchaInput.getText().toString());
		params.put("password", password);
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.changeMobileUrl);
        task.setParams( params);
        task.setResponseClass(BaseResponse.class);
        TaskThread taskThread = TaskUtil.startTask(task, new MobileChangeCallback(this));
        addThread(taskThread);
        runTask(taskThread);
	}
	
	public void onCaptchaSent() {
		startCountdown();
		ToastUtil.showToast(R.string.login_status_captcha_sent);
	}
	
    void saveLoginInfo(LoginResponse.LoginInfo info) {
    	// Saved through AppPrefs and also set on UserSession, so the stored login and the
    	// in-memory login match.
    	AppPrefs.saveLoginInfo(info);
    	UserSession.setLoginInfo(info);
	}
	
    void openImmediateOrder(){
        Intent intent = new Intent();
        intent.setClass(this, ImmediateOrderActivity.class);
        intent.putExtra("expertUserId", expertUserId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("showName", showName);
        intent.putExtra("eventLabel", eventLabel);
        intent.putExtra("eventPage", eventPage);

        startActivityForResult(intent, 0);
        finish();
    }
	
	private boolean validateInput() {
		// Checks run in the order password, mobile, captcha, and each failure has its own toast.
		// The password step is skipped for type 4; for example, type 5 with an empty password
		// fails at the first step.
		if(4==serviceType||passwordInput.getText().toString().length()>0){
			if(isValidMobile(mobileInput.getText().toString())){
				if(captchaInput.getText().toString().length()>0){
					return true;
				}else{
					ToastUtil.showToast(getString(R.string.captcha_invalid));
					return false;
				}				
			}else{
				ToastUtil.showToast(getString(R.string.mobile_invalid));
				return false;
			}			
		}else{
			ToastUtil.showToast(getString(R.string.passwd_invalid));
			return false;
		}		
	}
	
	/**
	 * 倒计时，手机验证码发送成功，开启倒计时。
	 */
	private void startCountdown() {
		// Timer and task are rebuilt once resetCountdown has nulled them, because a cancelled
		// Timer or TimerTask cannot be scheduled again.
		if (null == timer) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new CountdownTask(this);
		}

		// The first tick runs at once (delay 0) and then every 1000 ms, so starting at 60 gives
		// about 61 ticks, showing 60 down to 0.
		countdownSeconds = 60;
		sendButton.setClickable(false);		
		timer.schedule(timerTask, 0, 1000);
	}
	
	void resetCountdown() {
		// Cancelling and dropping both stops the Timer thread, and the next startCountdown builds
		// fresh ones. With no timer running, this only resets the button.
		countdownSeconds = 0;
		sendButton.setClickable(true);
		sendButton.setText(R.string.captcha_send_down);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	/**
	 * 登录，得到敏感数据的处理和发送
	 */
	private void validateAndSubmit() {
		if (validateInput()) {
            loginWithCaptcha();
        }
	}
	
	/**
	 * Used only when no user is logged in; the response is parsed as LoginResponse so
	 * LoginCallback can read the login data.
	 */
	private void loginWithCaptcha() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobileInput.getText().toString());
		params.put("captcha", captchaInput.getText().toString());
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.quickLoginUrl);
		task.setResponseClass(LoginResponse.class);
		task.setParams(params);
		TaskThread taskThread = TaskUtil.startTask(task, new LoginCallback(this, task));
		addThread(taskThread);
		runTask(taskThread);
	}
	
	/**
	 * 查询手机号是否已绑定
	 */
	private void checkMobileBind() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobileInput.getText().toString());
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.mpIsBindMobileUrl);
		task.setParams(params);
		task.setResponseClass(MpIsBindMobileResponse.class);
		// ModifyMobileCheckCallback gets the task so it can read the parsed
		// MpIsBindMobileResponse.
		TaskThread taskThread = TaskUtil.startTask(task, new ModifyMobileCheckCallback(this, task));
		addThread(taskThread);
		runTask(taskThread);
	}
	
	/**
	 * Requests the bind captcha through mpBindMobileSmsUrl; MobileVerifyCallback handles the
	 * outcome.
	 */
	void requestBindCaptcha() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobileInput.getText().toString());
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.mpBindMobileSmsUrl);
		task.setParams(params);
		task.setResponseClass(BaseResponse.class);
		TaskThread taskThread = TaskUtil.startTask(task, new MobileVerifyCallback(this));
		addThread(taskThread);
		runTask(taskThread);
	}
	
	@Override
	protected void onSubtitleClick() {
		super.onSubtitleClick();
		// When logged out, any serviceType leads to the captcha login. When logged in, type 4
		// binds the number and type 5 changes it using the encrypted password.
		if(validateInput()){
			if (!UserSession.isLogin()) {
				validateAndSubmit();
	        } else {
	        	if(4==serviceType){
	        		bindNewMobile();
	        	}else if(5==serviceType){
	        		try {
	        			encryptedPassword = RsaUtil.encryptPassword(passwordInput.getText().toString());
	        		} catch (Exception e) {
	        			e.printStackTrace();
	        		}
	        		changeMobile(encryptedPassword);
	        	}				
	        }
		}		
    }
	
    private void bindNewMobile() {
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("captcha", captchaInput.getText().toString());
		params.put("mobile", mobileInput.getText().toString());
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.wxBindMobileUrl);
		task.setParams(params);
		// Parsed as LoginResponse and handed, together with the task, to ModifyMobileSaveCallback.
		task.setResponseClass(LoginResponse.class);
		TaskThread taskThread = TaskUtil.startTask(task, new ModifyMobileSaveCallback(this, task));
		addThread(taskThread);
		runTask(taskThread);
    }
    
    void saveNewMobile() {
    	// The number stored is whatever the mobile field holds when this runs.
    	LoginInfo info = AppPrefs.getLoginInfo();
    	info.mobile = mobileInput.getText().toString();
    	AppPrefs.saveLoginInfo(info);
    	UserSession.setLoginInfo(info);
    }
	
	private void initViews() {
		mobileInput = (EditText) findViewById(R.id.etxt_mobile);
		captchaInput = (EditText) findViewById(R.id.etxt_register_cpt);
		passwordInput = (EditText) findViewById(R.id.etxt_register_psw);
		sendButton = (TextView) findViewById(R.id.tv_register_send_msg);
		sendButton.setOnClickListener(this);		
		passwordLayout = (LinearLayout) findViewById(R.id.layout_psw_account);
		// Hidden first and then shown only for type 5.
		passwordLayout.setVisibility(View.GONE);
        if(4==serviceType){			
			passwordLayout.setVisibility(View.GONE);
		}else if(5==serviceType){
			passwordLayout.setVisibility(View.VISIBLE);
		}		
		
		smsObserver = new SmsObserver(this, new Handler(), captchaInput);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_register_send_msg: {
				// Copied into the mobile field for the captcha request; an invalid number does
				// nothing and shows no toast.
				mobile = mobileInput.getText().toString();
				if (isValidMobile(mobile)) {
					// When logged out, the captcha uses service type 2 for the quick login. When
					// logged in, type 4 first checks whether the number is already bound, and type
					// 5 sends the change captcha directly.
					if (!UserSession.isLogin()) {
						sendCaptcha(mobile, 2);
                    } else {
                    	if(4==serviceType){
                			checkMobileBind();
                    	}else if(5==serviceType){
                			sendCaptcha(mobile, serviceType);
                    	}
                    }
                }
                break;
            }
            default:
				break;
		}
	}
	
	void showConfirmDialog(String message) {
		// Built once and reused; the texts and the right-button listener are set again on each
		// show.
		if (dialog == null) {
			dialog = new ThreeChoiceDialog(this);
		}
		
		dialog.setTexts(message,
						getString(R.string.btn_cancel),
						getString(R.string.btn_ok));
		dialog.setRightListener(new ModifyMobileRefreshListener(this));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt returns 0 when the key is missing, which matches neither 4 nor 5.
			serviceType = extras.getInt("serviceType");

			from =extras.getString("com.velmetia.oldmaster.from");
            if("immediate".equals(from)){
                expertUserId = extras.getString("expertUserId");
                showName = extras.getString("showName");
                eventLabel = extras.getString("eventLabel");
                eventPage = extras.getString("eventPage");
                topicId = extras.getInt("topicId", -1);

            }

			if (4 == serviceType) {
				setTitleBarWithSubtitle(
					getString(R.string.title_mobile_bind), 
					R.layout.global_actionbar_image, 
					getString(R.string.btn_send), 
					true, 
					R.id.layout_modify_mobile);
			} else if (5 == serviceType) {
				setTitleBarWithSubtitle(
					getString(R.string.title_mobile_modify), 
					R.layout.global_actionbar_image, 
					getString(R.string.btn_send), 
					true, 
					R.id.layout_modify_mobile);
			}			

			initViews();
		} else {
			// Without extras no view is set up, so the screen closes at once.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate finished early, so only an observer that was registered gets removed.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		// Stops the timer so CountdownTask stops posting after destroy. Without extras there is no
		// send button and no timer.
		if (sendButton != null) {
			resetCountdown();
		}
	}

}
