/*
 * Handles the reply to the WeChat bind request. Loading is cancelled first. Success shows a toast
 * and returns the bound nickname, the true name currently in the activity's input field, and the
 * bound flag true. Failure shows the error.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * 微信帐号绑定请求回调
 */
class WeixinBindCallback implements TaskCallback
{
    final BindWeiXinActivity bindActivity;
    
    final String wxNick;
    
    WeixinBindCallback(BindWeiXinActivity bindActivity, String wxNick)
    {
        this.bindActivity = bindActivity;
        // The nickname is captured when the request is made, so the result reports that value even
        // if the activity's field changes meanwhile.
        this.wxNick = wxNick;
    }
    
    @Override
    public void onComplete(int resultCode, KyException e, Bundle bundle)
    {
        bindActivity.cancelLoading();
        
        if (KyException.STATUS_OK == resultCode)
        {
            ToastUtil.showToast(bindActivity.getString(R.string.wallet_bind_wx_success));
            
            bindActivity.returnResult(wxNick,
                    bindActivity.trueNameInput.getText().toString(),
                    true);
        }
        else
        {
            bindActivity.showError(resultCode, e);
        }
    }
    
}
