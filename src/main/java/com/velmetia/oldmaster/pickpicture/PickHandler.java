/*
 * Turns the poll task's message codes into callbacks on its looper's thread: 0 stops polling and
 * then reports finished, and 1 stops polling and then reports failed.
 */
package com.velmetia.oldmaster.pickpicture;

import android.os.Handler;
import android.os.Message;

class PickHandler extends Handler {
    final ImagePickHelper manager;

    PickHandler(ImagePickHelper manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // When no callback is set, messages are dropped and polling is not stopped.
        if (manager.callback != null) {
            switch (msg.what) {
                case 0:
                    manager.stopPolling();
                    manager.callback.onFinished();
                    break;
                case 1:
                    manager.stopPolling();
                    manager.callback.onFailed();
                    break;
            }
        }
    }
}
