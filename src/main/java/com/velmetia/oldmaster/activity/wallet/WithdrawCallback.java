/*
 * Completes a cash application. The loading indicator is cancelled first. A success status opens
 * WithdrawActivity's success dialog, and any other status shows the error.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * 申请提现回调
 */
class WithdrawCallback implements TaskCallback
{
    final WithdrawActivity withdrawActivity;
    
    WithdrawCallback(WithdrawActivity withdrawActivity)
    {
        this.withdrawActivity = withdrawActivity;
    }
    
    @Override
    public void onComplete(int resultCode, KyException e, Bundle bundle)
    {
        withdrawActivity.cancelLoading();
        
        if (KyException.STATUS_OK == resultCode)
        {
            // The activity is not finished here; that waits for the dialog to be confirmed.
            withdrawActivity.showSuccessDialog();
        }
        else
        {
            withdrawActivity.showError(resultCode, e);
        }
    }
}
