/*
 * Handles the reply to PayPasswordActivity's verification-code request. Loading is cancelled
 * first. Success starts the resend countdown and confirms with a toast. Failure makes the send
 * button clickable again and shows the error.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * 验证码请求回调
 */
class PayPasswordCallback implements TaskCallback
{
    final PayPasswordActivity payPasswordActivity;
    
    PayPasswordCallback(PayPasswordActivity payPasswordActivity)
    {
        this.payPasswordActivity = payPasswordActivity;
    }
    
    @Override
    public void onComplete(int resultCode, KyException e, Bundle bundle)
    {
        payPasswordActivity.cancelLoading();
        
        if (KyException.STATUS_OK == resultCode)
        {
            payPasswordActivity.startCountdown();
            ToastUtil.showToast(R.string.login_send_smscode_success);
        }
        else
        {
            // Re-enabling the button lets the user ask for a code again; on success it is left as
            // it is while the countdown runs.
            payPasswordActivity.sendCodeButton.setClickable(true);
            payPasswordActivity.showError(resultCode, e);
        }
    }
}
