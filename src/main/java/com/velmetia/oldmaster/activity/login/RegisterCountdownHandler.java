/*
 * Advances the registration resend countdown by one step per message. It writes the current
 * countdownSeconds into the send button before decrementing it.
 */
package com.velmetia.oldmaster.activity.login;

import android.os.Handler;
import android.os.Message;

import com.velmetia.oldmaster.R;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.sendCaptchaButton.setText(String.format(this.activity.getString(R.string.captcha_send_countdown), this.activity.countdownSeconds));
        --this.activity.countdownSeconds;
        // The check follows the decrement, so 0 is displayed before stopCountdown runs. Starting
        // from 1, the button shows 1 and then 0.
        if(this.activity.countdownSeconds < 0) {
            this.activity.stopCountdown();
        }

    }
}
