/*
 * Updates the fast-login send button on each message. It shows countdownSeconds in the button
 * text, then decrements that shared counter.
 */
package com.velmetia.oldmaster.activity.login;

import android.os.Handler;
import android.os.Message;

import com.velmetia.oldmaster.R;

class FastLoginCountdownHandler extends Handler {
    final FastLoginActivity activity;

    FastLoginCountdownHandler(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.sendCaptchaButton.setText(String.format(this.activity.getString(R.string.fast_login_resend_sec), this.activity.countdownSeconds));
        --this.activity.countdownSeconds;
        // Stopping only when the counter drops below 0 means 0 is still shown. A start of 3
        // displays 3, 2, 1, 0 across four messages.
        if (this.activity.countdownSeconds < 0) {
            this.activity.stopCountdown();
        }

    }
}
