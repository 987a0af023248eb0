/*
 * Registers a new account with mobile, SMS code and password. The captcha button checks the
 * trimmed number and posts a sendSms request with serviceType "1"; the submit button validates all
 * three trimmed inputs, disables itself, RSA-encrypts the password and posts a register request
 * parsed as LoginResponse. saveLoginInfo stores the returned info in preferences and the session,
 * clears the busy flag and sets the push alias. An SmsObserver and a 60-second Timer countdown
 * share the activity's lifetime from initViews to onDestroy.
 */
package com.velmetia.oldmaster.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.WebViewActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.BusyFlag;
import com.velmetia.oldmaster.utils.RsaUtil;
import com.velmetia.oldmaster.utils.SmsObserver;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.utils.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    String tag = RegisterActivity.class.getSimpleName();
    private String mobile;
    private String captcha;
    private String password;
    private EditText mobileInput;
    private EditText captchaInput;
    private EditText passwordInput;
    TextView sendCaptchaButton;
    /**
     * Package-private; onClick disables it on submit and nothing in this class enables it again.
     */
    TextView registerButton;
    private TextView termsLink;
    private LinearLayout termsLayout;

    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * 60 from startCountdown, 0 after stopCountdown.
     */
    int countdownSeconds;

    Handler handler = new RegisterCountdownHandler(this);

    /**
     * 读取短信内容
     */
    private SmsObserver smsObserver;

    /**
     * 保存至本地
     */
    void saveLoginInfo(LoginInfo loginInfo) {
        // Preferences first, then session, busy flag cleared, then the alias bound to the user id
        // with RegisterAliasCallback.
        AppPrefs.saveLoginInfo(loginInfo);
        UserSession.setLoginInfo(loginInfo);
        BusyFlag.setBusy(false);
        JPushInterface
                .setAlias(getApplicationContext(), loginInfo.userId, new RegisterAliasCallback(this));
    }

    // 初始化注册界面
    private void initViews() {

        mobileInput = (EditText) findViewById(R.id.register_phone_input);
        captchaInput = (EditText) findViewById(R.id.register_captcha_input);
        passwordInput = (EditText) findViewById(R.id.register_password_input);
        sendCaptchaButton = (TextView) findViewById(R.id.register_captcha_button);
        registerButton = (TextView) findViewById(R.id.register_submit_button);
        termsLink = (TextView) findViewById(R.id.terms_link);

        // Same blue terms title as quick login, but the click goes to termsLayout rather than this
        // TextView.
        String html = getString(R.string.terms_agree) + "<font color=\"blue\">" + "《老师傅服务条款》" + "</font>";
        termsLink.setText(Html.fromHtml(html));
        termsLayout = (LinearLayout) findViewById(R.id.login_terms);

        sendCaptchaButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // termsLayout carries id login_terms, which onClick matches to open the terms.
        termsLayout.setOnClickListener(this);

        // Created on the main thread in onCreate, so the plain Handler uses the main looper;
        // descendant sms URIs notify too.
        smsObserver = new SmsObserver(this, new Handler(), captchaInput);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    private void openTerms() {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("com.velmetia.oldmaster.string", "http://terms.example/html/term.html");
        intent.putExtra("com.velmetia.oldmaster.title", getString(R.string.terms_load));
        startActivity(intent);
    }

    private void requestRegister() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // By now password is the encrypted form set in onClick.
        params.put("password", password);
        params.put("captcha", captcha);
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.registUrl);
        task.setParams(params);
        // Registration replies use the same LoginResponse type as the login requests.
        task.setResponseClass(LoginResponse.class);
        TaskUtil.TaskThread taskThread = TaskUtil.startTask(task, new RegisterResponseCallback(this,
                task));
        addThread(taskThread);
        runTask(taskThread);
    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        boolean ret = false;
        // Trimmed before validation, so surrounding spaces never reach isValidPhone or the
        // request.
        mobile = mobileInput.getText().toString().trim();

        if (ValidationUtils.isValidPhone(mobile)) {
            // Captcha is read only after the mobile passes; on failure it keeps its previous
            // value.
            captcha = captchaInput.getText().toString().trim();

            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showToast(R.string.error_vccode_empty);
            } else {
                // Length is counted after trim: "  abc123  " becomes "abc123", 6 characters, and
                // passes; "abc12" fails.
                password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(R.string.error_reg_pass_empty);
                } else if (password.length() < 6 || password.length() > 16) {
                    // Out-of-range length uses error_pwd_space, a different message from the login
                    // screen's error_pwd_length.
                    ToastUtil.showToast(R.string.error_pwd_space);
                } else {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * 发送注册贞码
     */
    private void requestCaptcha() {

        // Disabled before sending; in this class only stopCountdown restores it.
        sendCaptchaButton.setClickable(false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serviceType", "1");
        params.put("mobile", mobile);
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.sendSmsUrl);
        task.setParams(params);
        task.setResponseClass(BaseResponse.class);
        TaskUtil.TaskThread taskThread = TaskUtil.startTask(task, new RegisterResultCallback(this));
        addThread(taskThread);

    }

    /**
     * 停止倒计时
     */
    final void stopCountdown() {
        // Null checks let onDestroy call this even if no countdown ever started.
        countdownSeconds = 0;
        sendCaptchaButton.setClickable(true);
        sendCaptchaButton.setText(R.string.get_vc_code);

        if (countdownTimer != null) {
            // A cancelled Timer and TimerTask cannot be rescheduled, so both are dropped for
            // startCountdown to rebuild.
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
            // Relies on stopCountdown having cleared the field, since one TimerTask is scheduled
            // at most once.
            countdownTask = new RegisterCountdownTask(this);
        }

        countdownSeconds = 60;// 1分钟
        sendCaptchaButton.setClickable(false);
        // First tick right away, then every 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 发送注册贞码
            case R.id.register_captcha_button:
                // Checks the number inline instead of through validateInput, so captcha and
                // password are not needed yet.
                mobile = mobileInput.getText().toString().trim();
                if (ValidationUtils.isValidPhone(mobile)) {
                    requestCaptcha();
                }
                break;
            // 打开使用条款
            case R.id.login_terms:
                openTerms();
                break;

            // 注册提交
            case R.id.register_submit_button:
                if (validateInput()) {
                    // Disabled before encryption and sending, so a second tap cannot start another
                    // request.
                    registerButton.setEnabled(false);
                    try {
                        // Encrypts the trimmed password field in place rather than re-reading the
                        // input.
                        password = RsaUtil.encryptPassword(password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestRegister();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout must be in place before initViews looks up views.
        setTitleBarSimple("", R.layout.activity_register, true, R.id.title_bar_simple);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsObserver);
        // Pairs with the registration in initViews. Stopping the countdown ends the Timer thread.
        stopCountdown();
    }
}
