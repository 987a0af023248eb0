/*
 * Handles the reply to the WeChat unbind request. After loading is cancelled, success shows a
 * toast and returns empty names with the bound flag false; any other status shows the error.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * 微信解绑请求回调
 */
class WeixinUnbindCallback implements TaskCallback
{
    final BindWeiXinActivity bindActivity;
    
    WeixinUnbindCallback(BindWeiXinActivity bindActivity)
    {
        this.bindActivity = bindActivity;
    }
    
    @Override
    public void onComplete(int resultCode, KyException e, Bundle bundle)
    {
        bindActivity.cancelLoading();
        
        if (KyException.STATUS_OK == resultCode)
        {
            ToastUtil.showToast(bindActivity.getString(R.string.wallet_unbind_wx_success));
            
            // Empty strings, not null, stand for the cleared nickname and true name.
            bindActivity.returnResult("", "", false);
        }
        else
        {
            bindActivity.showError(resultCode, e);
        }
    }
}
