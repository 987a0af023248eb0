/*
 * On each message, writes the current countdown value into PayPasswordActivity's resend button,
 * then decrements it, and stops the countdown once the value drops below zero.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Handler;
import android.os.Message;

import com.velmetia.oldmaster.R;

class CountdownHandler extends Handler
{
    final PayPasswordActivity payPasswordActivity;
    
    CountdownHandler(PayPasswordActivity payPasswordActivity)
    {
        this.payPasswordActivity = payPasswordActivity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        payPasswordActivity.sendCodeButton.setText(String.format(payPasswordActivity.getString(R.string.login_resend_smscode),
                payPasswordActivity.countdown));
        payPasswordActivity.countdown--;
        
        // Example: from 1 the button shows 1 and countdown becomes 0; the next tick shows 0,
        // countdown becomes -1 and stopCountdown runs.
        if (payPasswordActivity.countdown < 0)
        {
            payPasswordActivity.stopCountdown();
        }
    }
}
