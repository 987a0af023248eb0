/*
 * Runs on the Timer's thread and only posts an empty message to PayPasswordActivity's handler, so
 * the button text is changed by the handler and not by the timer thread.
 */
package com.velmetia.oldmaster.activity.wallet;

import java.util.TimerTask;

/**
 * 倒数计时
 */
class CountdownTask extends TimerTask
{
    final PayPasswordActivity payPasswordActivity;
    
    CountdownTask(PayPasswordActivity payPasswordActivity)
    {
        this.payPasswordActivity = payPasswordActivity;
    }
    
    @Override
    public void run()
    {
        payPasswordActivity.handler.sendEmptyMessage(0);
    }
}
