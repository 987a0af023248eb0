/*
 * Timer job that checks the helper's image list and reports the result through the helper's
 * handler. The scan stops at the first entry that is neither available nor selected, and then
 * sends nothing, or at the first selected entry, and then sends what 1. If no entry stops the
 * scan, it sends what 0.
 */
package com.velmetia.oldmaster.pickpicture;

import android.os.Message;

import com.velmetia.oldmaster.utils.FileInfo;

import java.util.TimerTask;

class LoadCheckTask extends TimerTask {
    final ImagePickHelper manager;

    LoadCheckTask(ImagePickHelper manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean complete = true;
        Message msg;
        // A null list sends no message, and null entries are skipped.
        if (manager.images != null) {
            int size = manager.images.size();
            for (int i = 0; i < size; i++) {
                FileInfo image = manager.images.get(i);
                if (image != null && !image.isAvailable() && !image.isSelected()) {//如果下载中的任务没有下载完成
                    complete = false;
                    break;
                } else if (image != null && image.isSelected()) {//如果有下载失败
                    complete = false;
                    msg = manager.handler.obtainMessage();
                    msg.what = 1;
                    msg.sendToTarget();
                    break;
                }
            }
            if (complete) {
                msg = manager.handler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
            }
        }
    }
}
