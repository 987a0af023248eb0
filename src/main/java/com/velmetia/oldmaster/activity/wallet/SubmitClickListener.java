/*
 * Sends clicks on the withdraw button to WithdrawActivity.validateAndSubmit, which checks both
 * inputs before any request is made.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
{
    final WithdrawActivity withdrawActivity;
    
    SubmitClickListener(WithdrawActivity withdrawActivity)
    {
        this.withdrawActivity = withdrawActivity;
    }
    
    @Override
    public void onClick(View v)
    {
        /* 验证并提交申请 */
        withdrawActivity.validateAndSubmit();
    }
    
}
