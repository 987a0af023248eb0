/*
 * Shows the user's wallet. On creation it requests account information, fills in total income and
 * balance, and caches the balance, whether a pay password is set, whether WeChat is bound, and the
 * WeChat names. Clicks open the bill list, WeChat binding, pay-password setup or withdrawal.
 * Withdrawal and pay-password setup first check prerequisites in a fixed order; a missing one
 * shows a three-choice dialog whose action opens that setup screen. Screens started for a result
 * report back through onActivityResult, which updates the cached values or, after a withdrawal,
 * reloads the account information.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.setting.ModifyMobileActivity;
import com.velmetia.oldmaster.activity.setting.SettingActivity;
import com.velmetia.oldmaster.dialog.ThreeChoiceDialog;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.GetAccountInfoResponse;
import com.velmetia.oldmaster.task.utils.NetworkUtils;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;

import java.util.HashMap;

public class WalletActivity extends BaseActivity implements View.OnClickListener
{
    private String tag = SettingActivity.class.getSimpleName();
    
    /**
     * Balance from the last account response, passed as a float extra to WithdrawActivity, which
     * truncates it to whole units for its limit.
     */
    private float balance;
    
    /* 总收入 */
    private TextView totalIncomeView;
    
    /* 账户余额 */
    private TextView balanceView;
    
    /* 提现按钮 */
    private TextView withdrawButton;
    
    /* 微信绑定按钮 */
    private TextView bindWeixinButton;
    
    /* 收支明细按钮 */
    private TextView billButton;
    
    /* 支付密码按钮 */
    private TextView payPasswordButton;
    
    /**
     * The three request codes are distinct so onActivityResult can tell which screen returned; the
     * mobile-change screen is started without a result.
     */
    private int payPasswordRequestCode = 1;
    
    private int bindWeixinRequestCode = 2;
    
    private int withdrawRequestCode = 3;
    
    /** 是否已设置支付密码 */
    private boolean hasPayPassword = false;
    
    /** 是否已绑定微信 */
    private boolean hasBindWx = false;
    
    /**
     * WeChat real name, taken from the account data or from the binding screen's result; it is
     * sent to the binding screen only when non-empty.
     */
    private String wxTrueName;
    
    /**
     * Package-visible so DialogActionCallback can pass it to startBindWeixin.
     */
    String wxNick;
    
    /** 确认对话框 */
    private ThreeChoiceDialog confirmDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setTitleBarSimple(getString(R.string.wallet_title),
                R.layout.activity_wallet,
                true,
                R.id.main_layout);
        
        // The views must exist before loadAccountInfo, because its callback writes into them.
        initViews();
        
        loadAccountInfo();
    }
    
    private void initViews()
    {
        totalIncomeView = (TextView) findViewById(R.id.wallet_total_income);
        balanceView = (TextView) findViewById(R.id.wallet_balance);
        withdrawButton = (TextView) findViewById(R.id.wallet_withdraw);
        withdrawButton.setOnClickListener(this);
        bindWeixinButton = (TextView) findViewById(R.id.wallet_bind_weixin);
        bindWeixinButton.setOnClickListener(this);
        billButton = (TextView) findViewById(R.id.wallet_bill);
        billButton.setOnClickListener(this);
        payPasswordButton = (TextView) findViewById(R.id.wallet_pay_password);
        payPasswordButton.setOnClickListener(this);
    }
    
    /**
     * 请求账户信息
     */
    private void loadAccountInfo()
    {
        // The account request sends no parameters, so the map stays empty.
        HashMap<String, String> params = new HashMap<String, String>();
        
        /* 请求账户信息 */
        final HttpProtocolTask request = new HttpProtocolTask();
        request.setUrl(ApiEndpoints.accountInfoUrl);
        request.setParams(params);
        request.setResponseClass(GetAccountInfoResponse.class);
        
        // The callback keeps the request so it can read the parsed GetAccountInfoResponse when the
        // task completes.
        TaskThread thread = TaskUtil.startTask(request,
                new AccountInfoCallback(this, request));
        
        runTask(thread);
        addThread(thread);
    }
    
    /**
     * 应用账户信息
     * 
     * @param accountInfo 账户信息
     */
    void applyAccountInfo(GetAccountInfoResponse.AccountInfo accountInfo)
    {
        // Later clicks rely on the flags stored here. Until this runs they keep their false
        // defaults, so a withdraw click made before the response arrives, with a mobile number
        // set, asks for a pay password.
        totalIncomeView.setText(String.valueOf(accountInfo.totalIncome));
        balanceView.setText(String.valueOf(accountInfo.accBalance));
        
        hasPayPassword = accountInfo.hasPayPassword;
        hasBindWx = accountInfo.hasBindWx;
        balance = accountInfo.accBalance;
        
        wxNick = accountInfo.wxNick;
        wxTrueName = accountInfo.wxTrueName;
    }
    
    /**
     * 显示确认对话框
     * 
     * @param action 确认执行的操作
     * @param title 标题
     * @param description 说明
     * @param confirmText 其他入口文本
     */
    private void showConfirmDialog(int action, String title, String description,
            String confirmText)
    {
        // One dialog is created lazily and reused. Each call overwrites its texts, colour and left
        // listener, so only the latest action runs.
        if (null == confirmDialog)
        {
            confirmDialog = new ThreeChoiceDialog(this);
        }
        
        /* 设置基本属性 */
        confirmDialog.setTexts(title, description, confirmText);
        confirmDialog.setLeftColor(getResources().getColor(R.color.green));
        
        /* 设置事件回调 */
        confirmDialog.setLeftListener(new DialogActionCallback(this, action));
        
        confirmDialog.show();
    }
    
    /**
     * 启动设置手机号
     */
    final void startModifyMobile()
    {
        Intent intent = new Intent();
        intent.putExtra("serviceType", 4);
        intent.setClass(WalletActivity.this, ModifyMobileActivity.class);
        this.startActivity(intent);
    }
    
    /**
     * 启动支付密码界面
     */
    final void startPayPassword()
    {
        Intent intent = new Intent();
        intent.setClass(WalletActivity.this, PayPasswordActivity.class);
        // Started for a result so that the returned hasPayPassword flag can replace the cached
        // one.
        this.startActivityForResult(intent, payPasswordRequestCode);
    }
    
    /**
     * 启动微信绑定界面
     */
    final void startBindWeixin(String wxNick)
    {
        Intent intent = new Intent();
        // Each extra is added only when non-empty, so a missing name puts no key in the intent at
        // all.
        if (!TextUtils.isEmpty(wxNick))
        {
            intent.putExtra("wxNick", wxNick);
        }
        if (!TextUtils.isEmpty(wxTrueName))
        {
            intent.putExtra("trueName", wxTrueName);
        }
        intent.setClass(WalletActivity.this, BindWeiXinActivity.class);
        
        this.startActivityForResult(intent, bindWeixinRequestCode);
    }
    
    /**
     * 启动提现
     */
    private void startWithdraw()
    {
        Intent intent = new Intent();
        // Sent as a float extra; WithdrawActivity reads it back with getFloat.
        intent.putExtra("balance", balance);
        intent.setClass(WalletActivity.this, WithdrawActivity.class);
        // A RESULT_OK from withdrawal triggers a fresh account request in onActivityResult, so the
        // shown balance is refreshed.
        this.startActivityForResult(intent, withdrawRequestCode);
    }
    
    /**
     * 启动收支明细
     */
    private void startBill()
    {
        Intent intent = new Intent();
        intent.setClass(WalletActivity.this, BillActivity.class);
        this.startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        /*
         * 处理设置支付密码
         */
        if (requestCode == payPasswordRequestCode
                && resultCode == Activity.RESULT_OK)
        {
            // Results are applied only with RESULT_OK; a cancelled screen leaves the cached values
            // unchanged.
            Bundle bundle = data.getExtras();
            hasPayPassword = bundle.getBoolean("hasPayPassword");
        }
        else if (requestCode == bindWeixinRequestCode
                && resultCode == Activity.RESULT_OK)
        {
            Bundle bundle = data.getExtras();
            hasBindWx = bundle.getBoolean("hasBindWx");
            // Both names are overwritten with whatever the binding screen returned, including
            // empty or missing values.
            wxTrueName = bundle.getString("trueName");
            wxNick = bundle.getString("wxNick");
        }
        else if (requestCode == withdrawRequestCode
                && resultCode == Activity.RESULT_OK)
        {
            loadAccountInfo();
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Withdrawal checks run in a fixed order: network, mobile number, pay password, WeChat
            // binding. Only the first unmet one is reported, and the withdraw screen opens only
            // when all pass.
            case R.id.wallet_withdraw:
                /* 无网络时，提示出错 */
                if (!NetworkUtils.isConnected())
                {
                    ToastUtil.showToast(getString(R.string.common_no_network));
                    return;
                }
                
                /* 手机号未填，提示填写手机号 */
                if (TextUtils.isEmpty(UserSession.getMobile()))
                {
                    // The action constant tells DialogActionCallback which screen to open when the
                    // user picks the dialog's setup choice.
                    showConfirmDialog(DialogActionCallback.MODIFY_MOBILE,
                            getString(R.string.wallet_mobile_not_set),
                            getString(R.string.wallet_bind_mobile_first),
                            getString(R.string.wallet_modify_mobile));
                }
                
                /* 未填支付密码，提示填写支付密码 */
                else if (!hasPayPassword)
                {
                    showConfirmDialog(DialogActionCallback.PAY_PASSWORD,
                            getString(R.string.wallet_pay_password_not_set),
                            getString(R.string.wallet_set_pay_password_first),
                            getString(R.string.wallet_set_pay_password));
                }
                else if (!hasBindWx)
                {
                    showConfirmDialog(DialogActionCallback.BIND_WEIXIN,
                            getString(R.string.wallet_wx_not_set),
                            getString(R.string.wallet_bind_wx_first),
                            getString(R.string.wallet_bind_wx));
                }
                else
                {
                    startWithdraw();
                }
                
                break;
            
            case R.id.wallet_bind_weixin:
                // Binding opens directly, with no prerequisite check, using the cached nickname.
                startBindWeixin(wxNick);
                break;
            
            case R.id.wallet_bill:
                startBill();
                break;
            
            case R.id.wallet_pay_password:
                /* 手机号未填，提示填写手机号 */
                if (TextUtils.isEmpty(UserSession.getMobile()))
                {
                    // Pay-password setup needs a mobile number first, but not a WeChat binding.
                    showConfirmDialog(DialogActionCallback.MODIFY_MOBILE,
                            getString(R.string.wallet_mobile_not_set),
                            getString(R.string.wallet_bind_mobile_first),
                            getString(R.string.wallet_modify_mobile));
                }
                else
                {
                    startPayPassword();
                }
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // The dialog is non-null only if showConfirmDialog ran; dismissing it here keeps it from
        // staying attached after the activity is destroyed.
        if (null != confirmDialog)
        {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
