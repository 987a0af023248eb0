/*
 * Caps the withdrawal amount typed into WithdrawActivity. After each edit, a non-empty value that
 * parses to an integer above maxAmount is replaced by maxAmount, and a toast states the limit.
 * Only afterTextChanged acts.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;

class MaxAmountWatcher implements TextWatcher
{
    final WithdrawActivity withdrawActivity;
    
    final int maxAmount;
    
    MaxAmountWatcher(WithdrawActivity withdrawActivity, int maxAmount)
    {
        this.withdrawActivity = withdrawActivity;
        this.maxAmount = maxAmount;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        /* 不得大于最大可提现金额 */
        if (withdrawActivity.amountInput.getText().toString().length() > 0
                && (Integer.parseInt(withdrawActivity.amountInput.getText()
                        .toString()) > maxAmount))
        {
            // Setting the text fires afterTextChanged again, but the new value equals maxAmount,
            // so the check fails and the loop ends. Example: with maxAmount 120, typing 150
            // becomes 120.
            withdrawActivity.amountInput.setText("" + maxAmount);
            
            ToastUtil.showToast(String.format(withdrawActivity.getString(R.string.withdraw_max_amount),
                    maxAmount));
        }
    }
}
