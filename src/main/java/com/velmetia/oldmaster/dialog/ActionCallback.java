package com.velmetia.oldmaster.dialog;

/**
 * PhoneVerifyPopup's callback: a mobile and captcha to verify, a mobile to send a captcha to,
 * or cancellation.
 */
public interface ActionCallback {

    void onResult(String mobile,String captcha);

    void onSendCaptcha(String mobile);

    void onCancel();

}
