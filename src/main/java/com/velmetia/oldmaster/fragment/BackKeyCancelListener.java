/*
 * Lets the back key abandon a running network job by closing the fragment's progress dialog and
 * interrupting its worker thread while that thread is still alive.
 */
package com.velmetia.oldmaster.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/*
 * 如果用户点击返回键，取消网络状态
 */
class BackKeyCancelListener implements DialogInterface.OnKeyListener {

    final BaseFragment fragment;

    BackKeyCancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key; any other key returns false and is left to normal
        // handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.dismissThreadDialog();
            if (fragment.workThread != null && fragment.workThread.isAlive()) {
                fragment.workThread.interrupt();
            }
            result = true;
        }
        return result;
    }
}
