/*
 * Handles WeChat authorisation results for BindWeiXinActivity. For what 0, the message bundle's
 * user id and nickname are stored on the activity and the nickname is shown, then both are sent to
 * the bind request. What 1 and 2 only show failure toasts for user info and token.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * 微信请求回调处理
 */
class WeixinAuthHandler extends Handler
{
    final BindWeiXinActivity bindActivity;
    
    WeixinAuthHandler(BindWeiXinActivity bindActivity)
    {
        this.bindActivity = bindActivity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        Bundle info = null;
        
        // Any other what value is ignored.
        switch (msg.what)
        {
            case 0:
                info = msg.getData();
                // Bundle.getString returns null for an absent key, and that null is still stored
                // and passed on.
                bindActivity.openId = info.getString("userId");
                bindActivity.wxNick = info.getString("nickName");
                
                bindActivity.nickNameView.setText(bindActivity.wxNick);
                
                /* 微信帐号绑定 */
                bindActivity.bindWeiXin(bindActivity.openId,
                        bindActivity.wxNick);
                break;
            
            case 1:
                ToastUtil.showToast(bindActivity.getString(R.string.wallet_weixin_get_userinfo_failed));
                break;
            case 2:
                ToastUtil.showToast(bindActivity.getString(R.string.wallet_weixin_get_token_failed));
                break;
        }
    }
}
