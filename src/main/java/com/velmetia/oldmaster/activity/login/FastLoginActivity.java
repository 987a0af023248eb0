/*
 * Logs a user in with a mobile number and an SMS code. The captcha button validates the number and
 * posts a sendSms request; the login button validates number and code and posts a quickLogin
 * request parsed as LoginResponse. The check methods fill mobile and captcha and the request
 * methods read them, so a check must run first. An SmsObserver watches the SMS provider from
 * initViews to onDestroy, while a Timer and CountdownTask drive the countdown through handler.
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
import android.widget.TextView;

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
import com.velmetia.oldmaster.utils.SmsObserver;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FastLoginActivity extends BaseActivity implements View.OnClickListener {

    private String tag = FastLoginActivity.class.getSimpleName();
    private EditText mobileInput;
    private EditText captchaInput;
    TextView sendCaptchaButton;
    private TextView loginButton;
    private TextView termsLink;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Set to 60 by startCountdown and back to 0 by stopCountdown; nothing else in this class
     * changes it.
     */
    int countdownSeconds;

    Handler handler = new FastLoginCountdownHandler(this);
    /**
     * 读取短信内容
     */
    private SmsObserver smsObserver;

    /**
     * 保存至本地
     */
    void saveLoginInfo(LoginInfo loginInfo) {
        // Writes the login info to preferences first, then into the in-memory session.
        AppPrefs.saveLoginInfo(loginInfo);
        UserSession.setLoginInfo(loginInfo);
    }

    /**
     * Both start empty; checkMobile and checkLoginInput overwrite them from the inputs before
     * requestCaptcha or login sends them.
     */
    private String mobile = "";
    private String captcha = "";

    // 初始化登录界面
    private void initViews() {

        mobileInput = (EditText) findViewById(R.id.phone_input);
        captchaInput = (EditText) findViewById(R.id.passworld_input);
        sendCaptchaButton = (TextView) findViewById(R.id.get_captcha_button);
        loginButton = (TextView) findViewById(R.id.login_button);
        termsLink = (TextView) findViewById(R.id.terms_link);

        // Html.fromHtml renders the terms title in blue after the agree text; the whole TextView
        // is the click target.
        String html = getString(R.string.terms_agree) + "<font color=\"blue\">" + "《老师傅服务条款》" + "</font>";
        termsLink.setText(Html.fromHtml(html));

        sendCaptchaButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        termsLink.setOnClickListener(this);
        // The no-argument Handler binds to the main looper because onCreate runs there.
        // notifyForDescendants is true, so changes under any sms sub-URI also reach the observer,
        // which is given captchaInput.
        smsObserver = new SmsObserver(this, new Handler(), captchaInput);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    // 校验登录输入
    private boolean checkLoginInput() {
        boolean ret = false;
        // Read before the mobile check, so captcha is refreshed even when the number fails.
        captcha = captchaInput.getText().toString();

        // An invalid number returns false without a toast from this method; only an empty code
        // shows error_vccode_empty.
        if (checkMobile()) {
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showToast(R.string.error_vccode_empty);
            } else {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * 停止倒计时
     */
    final void stopCountdown() {
        // Works when no countdown ever started because both fields are null-checked, which is why
        // onDestroy may call it unconditionally.
        countdownSeconds = 0;
        sendCaptchaButton.setClickable(true);
        sendCaptchaButton.setText(R.string.get_vc_code);

        if (countdownTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared and startCountdown
            // builds a new one.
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
        // A TimerTask can be scheduled only once, so stopCountdown must have cleared both fields
        // before this runs again.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new CountdownTask(this);
        }

        countdownSeconds = 60;// 1分钟
        sendCaptchaButton.setClickable(false);
        // Delay 0 gives the first tick at once, then one every 1000 ms with a fixed delay between
        // runs.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private boolean checkMobile() {
        mobile = mobileInput.getText().toString();
        return ValidationUtils.isValidPhone(mobile);
    }

    private void openTerms() {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("com.velmetia.oldmaster.string", "http://terms.example/html/term.html");
        intent.putExtra("com.velmetia.oldmaster.title", getString(R.string.terms_load));
        startActivity(intent);
    }

    /**
     * 发送登录贞码
     */
    private void requestCaptcha() {

        // Disabled before the request goes out; in this class only stopCountdown makes it
        // clickable again.
        sendCaptchaButton.setClickable(false);
        HashMap<String, String> params = new HashMap<String, String>();
        // serviceType is "2" here, while RegisterActivity sends "1" and ForgetPswActivity "3" to
        // the same sendSms endpoint.
        params.put("serviceType", "2");
        params.put("mobile", mobile);
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.sendSmsUrl);
        task.setParams(params);
        task.setResponseClass(BaseResponse.class);
        TaskUtil.TaskThread taskThread = TaskUtil.startTask(task, new FastLoginResultCallback(this));
        addThread(taskThread);

    }

    /**
     * 发送登录命令
     */
    private void login() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.quickLoginUrl);
        task.setResponseClass(LoginResponse.class);
        task.setParams(params);
        TaskUtil.TaskThread taskThread = TaskUtil.startTask(task, new FastLoginResponseCallback(this, task));
        addThread(taskThread);
        runTask(taskThread);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.get_captcha_button:
                if (checkMobile()) {
                    requestCaptcha();
                }

                break;
            case R.id.login_button:
                if (checkLoginInput()) {
                    login();
                }

                break;
            case R.id.terms_link:
                openTerms();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarSimple("", R.layout.activity_fast_login, true, R.id.title_bar_simple);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews. Stopping the countdown ends the Timer thread
        // so no tick reaches a destroyed activity.
        getContentResolver().unregisterContentObserver(smsObserver);
        stopCountdown();
    }

}
