/*
 * A timer task that, on each run, sends an empty message with code 0 to its owner's handler.
 */
package com.velmetia.oldmaster.dialog;

import java.util.TimerTask;

class TickTask extends TimerTask {
    TickTask(PhoneVerifyPopup owner) {
        this.owner = owner;
    }

    final PhoneVerifyPopup owner;

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(0);
    }
}
