/*
 * Handles the reply to the pay-password verification request. After the loading indicator is
 * cancelled, success calls returnResult(true) on PayPasswordActivity, and any other status shows
 * the error with the returned code and exception.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * 修改支付密码验证回调
 */
class PayPasswordVerifyCallback implements TaskCallback
{
    final PayPasswordActivity payPasswordActivity;
    
    PayPasswordVerifyCallback(PayPasswordActivity payPasswordActivity)
    {
        this.payPasswordActivity = payPasswordActivity;
    }
    
    @Override
    public void onComplete(int resultCode, KyException e, Bundle bundle)
    {
        payPasswordActivity.cancelLoading();
        
        if (KyException.STATUS_OK == resultCode)
        {
            payPasswordActivity.returnResult(true);
        }
        else
        {
            payPasswordActivity.showError(resultCode, e);
        }
    }
}
