/*
 * Handles the reply to WalletActivity's account-information request. The loading indicator is
 * always dismissed first. On success the parsed response is read from the request and its data is
 * handed to the activity; on any other status the code and exception go to the activity's error
 * display.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetAccountInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

/**
 * 帐号信息请求回调
 */
class AccountInfoCallback implements TaskCallback
{
    final WalletActivity walletActivity;
    
    /**
     * The same task the callback was built for; onComplete receives only a status, so the parsed
     * response has to be read from here.
     */
    final HttpProtocolTask request;
    
    AccountInfoCallback(WalletActivity walletActivity,
            HttpProtocolTask request)
    {
        this.walletActivity = walletActivity;
        this.request = request;
    }
    
    @Override
    public void onComplete(int resultCode, KyException e, Bundle bundle)
    {
        walletActivity.cancelLoading();
        
        if (KyException.STATUS_OK == resultCode)
        {
            GetAccountInfoResponse response = (GetAccountInfoResponse) request.getResponse();
            /* 应用账户资料 */
            walletActivity.applyAccountInfo(response.data);
        }
        else
        {
            walletActivity.showError(resultCode, e);
        }
    }
}
