/*
 * Timer task whose each run posts empty message 0 to the owning FastLoginActivity's handler field.
 */
package com.velmetia.oldmaster.activity.login;

import java.util.TimerTask;

// 每秒通知一次倒计时 Handler
class CountdownTask extends TimerTask {
    final FastLoginActivity activity;

    CountdownTask(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
