/*
 * Collects a withdrawal amount and pay password and submits a cash application. The balance passed
 * in by WalletActivity is truncated to whole units and used both for the on-screen limit and by
 * MaxAmountWatcher to cap the input. On submit both fields must be non-empty. The password goes
 * through RsaUtil.encryptPassword and is sent with the amount. WithdrawCallback then shows a
 * non-cancellable success dialog, and confirming it finishes the activity with RESULT_OK.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.dialog.SimpleDialog;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.RsaUtil;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class WithdrawActivity extends BaseActivity
{
    EditText amountInput;
    
    private EditText payPasswordInput;
    
    private TextView maxAmountText;
    
    private TextView submitButton;
    
    /* 可提现余额 */
    private float balance;
    
    /* 加密后的密码 */
    private String encryptedPassword;
    
    /* 提现成功提示 */
    private SimpleDialog tipDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            // Without extras, balance stays 0, so both the limit and the cap are 0.
            balance = bundle.getFloat("balance");
        }
        
        setTitleBarSimple(getString(R.string.withdraw_title),
                R.layout.activity_withdraw,
                true,
                R.id.main_layout);
        
        initViews();
    }
    
    private void initViews()
    {
        amountInput = (EditText) findViewById(R.id.withdraw_amount);
        payPasswordInput = (EditText) findViewById(R.id.withdraw_pay_password);
        maxAmountText = (TextView) findViewById(R.id.withdraw_tip);
        submitButton = (TextView) findViewById(R.id.withdraw_btn);
        
        // The cast truncates toward zero: a balance of 99.9 gives a limit of 99.
        int maxAmount = (int) balance;
        
        submitButton.setOnClickListener(new SubmitClickListener(this));
        
        /* 最多可提现{x} */
        maxAmountText.setText(Html.fromHtml("目前最多可提现 <font color='#32b16c'>"
                + maxAmount + "</font> 元"));
        
        // The watcher gets the same truncated limit that the tip text shows.
        amountInput.addTextChangedListener(new MaxAmountWatcher(this, maxAmount));
    }
    
    /**
     * 提现申请提交
     */
    final void validateAndSubmit()
    {
        /* 验证提现金额是否已输入 */
        if (amountInput.getText().toString().length() <= 0)
        {
            // Checks stop at the first empty field, so a click shows at most one toast.
            ToastUtil.showToast(getString(R.string.withdraw_input_amount));
        }
        /* 验证支付密码是否已输入 */
        else if (payPasswordInput.getText().toString().length() <= 0)
        {
            ToastUtil.showToast(getString(R.string.withdraw_input_pay_password));
        }
        else
        {
            try
            {
                encryptedPassword = RsaUtil.encryptPassword(payPasswordInput.getText()
                        .toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            /* 申请提现 */
            requestWithdraw();
        }
    }
    
    /**
     * 申请提现
     */
    private void requestWithdraw()
    {
        /* 填充请求参数 */
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payPassword", encryptedPassword);
        // The amount is sent as the field's raw text, already capped by MaxAmountWatcher.
        params.put("amount", amountInput.getText().toString());
        
        /* 提交提现申请 */
        final HttpProtocolTask request = new HttpProtocolTask();
        request.setUrl(ApiEndpoints.cashApplyUrl);
        request.setParams(params);
        // Only the base response type is parsed; WithdrawCallback looks only at the result code.
        request.setResponseClass(BaseResponse.class);
        
        TaskThread thread = TaskUtil.startTask(request,
                new WithdrawCallback(this));
        
        runTask(thread);
        addThread(thread);
    }
    
    final void showSuccessDialog()
    {
        tipDialog = new SimpleDialog(this,
                getString(R.string.withdraw_submit_title),
                getString(R.string.withdraw_submit_tip));
        tipDialog.setCallback(new TipDismissCallback(this));
        // Not cancellable, so the dialog cannot be dismissed by back or an outside touch; its
        // button, through TipDismissCallback, returns RESULT_OK to WalletActivity.
        tipDialog.setCancelable(false);
        tipDialog.show();
    }
}
