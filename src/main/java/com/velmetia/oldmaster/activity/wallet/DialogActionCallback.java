/*
 * Records which setup step a WalletActivity confirmation dialog asks for. When the dialog's retry
 * action fires, it opens the matching screen: mobile number change, pay-password setup, or WeChat
 * binding with the activity's current nickname.
 */
package com.velmetia.oldmaster.activity.wallet;

import com.velmetia.oldmaster.dialog.OnRetryListener;

class DialogActionCallback implements OnRetryListener
{
    /** 修改手机号码 */
    final static int MODIFY_MOBILE = 1;
    
    /** 设置支付密码 */
    final static int PAY_PASSWORD = 2;
    
    /** 设置微信绑定 */
    final static int BIND_WEIXIN = 3;
    
    final WalletActivity walletActivity;
    
    /**
     * Any value other than the three constants makes onRetry do nothing.
     */
    final int action;
    
    DialogActionCallback(WalletActivity walletActivity, int action)
    {
        this.walletActivity = walletActivity;
        this.action = action;
    }
    
    @Override
    public void onRetry()
    {
        if (MODIFY_MOBILE == action)
        {
            walletActivity.startModifyMobile();
        }
        else if (PAY_PASSWORD == action)
        {
            walletActivity.startPayPassword();
        }
        else if (BIND_WEIXIN == action)
        {
            walletActivity.startBindWeixin(walletActivity.wxNick);
        }
    }
}
