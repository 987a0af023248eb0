/*
 * Logs a user in with mobile and password and links to quick login, registration, password
 * recovery and WeChat login. The submit button validates the inputs, RSA-encrypts the password and
 * posts a login request with empty third-party fields; requestLogin also takes a third-party type,
 * id and nickname. Quick login or registration finishing with RESULT_OK ends this screen with
 * RESULT_OK, and password recovery returning a phone fills the mobile input. When the launch
 * intent sets canGoBack false, back opens MainActivity instead of returning.
 */
package com.velmetia.oldmaster.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.MainActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.BusyFlag;
import com.velmetia.oldmaster.utils.RsaUtil;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.utils.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    String tag = LoginActivity.class.getSimpleName();
    private String mobile;
    private String password;
    /**
     * From the boolean extra, default true; false sends Back and goBack to MainActivity.
     */
    private boolean canGoBack;
    private EditText mobileInput;
    private EditText passwordInput;
    private TextView fastLoginLink;
    private TextView registerLink;
    private TextView loginButton;
    private TextView forgetPswLink;
    private LinearLayout wechatLoginButton;
    /**
     * Distinct codes matched in onActivityResult to tell which child screen returned.
     */
    private final int registerRequestCode = 2;
    private final int forgetPswRequestCode = 1;
    private final int fastLoginRequestCode = 0;

    Handler handler = new LoginWeixinHandler(this);

    /**
     * 保存至本地
     */
    void saveLoginInfo(LoginInfo loginInfo) {
        // Order: preferences, in-memory session, busy flag cleared, then the push alias set to the
        // user id with LoginAliasCallback.
        AppPrefs.saveLoginInfo(loginInfo);
        UserSession.setLoginInfo(loginInfo);
        BusyFlag.setBusy(false);
        JPushInterface.setAlias(getApplicationContext(), loginInfo.userId, new LoginAliasCallback(this));

    }

    /**
     * 发送登录命令
     */
    void requestLogin(String thirdType, String thirdId, String wxNick) {
        HashMap<String, String> params = new HashMap<String, String>();
        // mobile and password hold what validateInput and onClick last stored, null if they never
        // ran; HashMap accepts null values.
        params.put("mobile", mobile);
        params.put("password", password);
        // thirdType and thirdId are always sent, as empty strings on the password path.
        params.put("thirdType", thirdType);
        params.put("thirdId", thirdId);
        // wxNick is added only when non-empty, so the password path omits the key.
        if (!TextUtils.isEmpty(wxNick)) {
            params.put("wxNick", wxNick);
        }
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.loginUrl);
        task.setParams(params);
        task.setResponseClass(LoginResponse.class);

        TaskUtil.TaskThread taskThread = TaskUtil.startTask(task, new LoginResponseCallback(this, task));
        addThread(taskThread);
        runTask(taskThread);
    }

    private void findViews() {

        mobileInput = (EditText) findViewById(R.id.login_phone_input);
        passwordInput = (EditText) findViewById(R.id.login_password_input);
        fastLoginLink = (TextView) findViewById(R.id.fast_login_link);
        registerLink = (TextView) findViewById(R.id.login_register_link);
        loginButton = (TextView) findViewById(R.id.login_submit_button);
        forgetPswLink = (TextView) findViewById(R.id.forget_login_link);
        wechatLoginButton = (LinearLayout) findViewById(R.id.login_wechat_button);
    }

    private void bindListeners() {
        fastLoginLink.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPswLink.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
    }

    /**
     * 打开找回密码
     */
    private void openForgetPsw() {
        Intent intent = new Intent();
        intent.setClass(this, ForgetPswActivity.class);
        startActivityForResult(intent, forgetPswRequestCode);
    }

    private void goToMain() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        // Starts MainActivity, then finish removes this screen.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
        finish();
    }

    /**
     * 微信登录
     */
    private void loginWechat() {

        ShareSDK.getPlatform(getApplicationContext(), Wechat.NAME);
        new LoginSharePlatformListener(this, getApplicationContext(), Wechat.NAME);


    }

    private void openRegister() {
        Intent registerIntent = new Intent();
        registerIntent.setClass(this, RegisterActivity.class);
        startActivityForResult(registerIntent, registerRequestCode);
    }

    private void openFastLogin() {
        Intent fastLoingIntent = new Intent();
        fastLoingIntent.setClass(this, FastLoginActivity.class);
        startActivityForResult(fastLoingIntent, fastLoginRequestCode);
    }

    /**
     * Not trimmed, unlike RegisterActivity; an invalid mobile returns false with no toast from
     * this method.
     */
    private boolean validateInput() {
        boolean ret = false;
        mobile = mobileInput.getText().toString();
        password = passwordInput.getText().toString();

        if (ValidationUtils.isValidPhone(mobile)) {

            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(R.string.error_pwd_empty);
            } else if (password.length() < 6 || password.length() > 16) {
                // Length 6 to 16 inclusive: "12345" shows error_pwd_length, "123456" passes.
                ToastUtil.showToast(R.string.error_pwd_length);
            } else {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    protected void goBack() {
        // With canGoBack true this is a normal back; otherwise MainActivity opens and this screen
        // finishes.
        if (canGoBack) {
            onBackPressed();
        } else {
            goToMain();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Quick login and registration results close this screen with RESULT_OK too, passing
        // success to whoever started it; other results are ignored.
        if (requestCode == fastLoginRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == forgetPswRequestCode && resultCode == RESULT_OK && data != null) {
            // data is null-checked because a recovery result may arrive without an intent; a
            // missing phone extra gives null text.
            String phone = data.getStringExtra("com.velmetia.oldmaster.string");
            mobileInput.setText(phone);
        } else if (requestCode == registerRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 快速登录
            case R.id.fast_login_link:
                openFastLogin();
                break;
            // 注册
            case R.id.login_register_link:
                openRegister();
                break;
            // 微信登录
            case R.id.login_wechat_button:
                loginWechat();
                break;
            // 找回密码
            case R.id.forget_login_link:
                openForgetPsw();
                break;
            // 登录
            case R.id.login_submit_button:
                if (validateInput()) {
                    try {
                        // The field is replaced by the encrypted form of the raw input, which
                        // requestLogin sends as password.
                        password = RsaUtil.encryptPassword(passwordInput.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Empty strings fill thirdType and thirdId, and the empty nickname is dropped.
                    requestLogin("", "", "");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 是否可以后退
        canGoBack = getIntent().getBooleanExtra("com.velmetia.oldmaster.boolean", true);

        // Layout is set before findViews looks up the views.
        setTitleBarSimple("", R.layout.activity_login, true, R.id.login_title_bar);

        findViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when canGoBack is false; otherwise the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canGoBack) {
                goToMain();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
