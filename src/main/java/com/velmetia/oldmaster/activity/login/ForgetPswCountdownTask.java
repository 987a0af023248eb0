/*
 * Timer callback that posts an empty message to the forgot-password handler, so each countdown
 * step runs on the handler's thread.
 */
package com.velmetia.oldmaster.activity.login;

import java.util.TimerTask;

class ForgetPswCountdownTask extends TimerTask {
    final ForgetPswActivity activity;

    ForgetPswCountdownTask(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(0);
    }
}
