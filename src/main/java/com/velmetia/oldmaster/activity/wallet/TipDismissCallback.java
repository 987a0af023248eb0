/*
 * When the withdrawal success dialog is confirmed, sets RESULT_OK and finishes WithdrawActivity,
 * which makes WalletActivity reload the account information in its onActivityResult.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.app.Activity;

import com.velmetia.oldmaster.dialog.SimpleDialogCallback;

class TipDismissCallback implements SimpleDialogCallback
{
    final WithdrawActivity withdrawActivity;
    
    TipDismissCallback(WithdrawActivity withdrawActivity)
    {
        this.withdrawActivity = withdrawActivity;
    }
    
    @Override
    public void click()
    {
        withdrawActivity.setResult(Activity.RESULT_OK);
        withdrawActivity.finish();
    }
}
