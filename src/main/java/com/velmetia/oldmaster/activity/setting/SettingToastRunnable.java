/*
 * Runnable that shows the clear-cache success toast, reading the string through ClearCacheThread's
 * activity only when run, not when created.
 */
package com.velmetia.oldmaster.activity.setting;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;

class SettingToastRunnable implements Runnable {
    final ClearCacheThread thread;

    SettingToastRunnable(ClearCacheThread clearCacheThread) {
        super();
        thread = clearCacheThread;
    }

    @Override
    public void run() {
        ToastUtil.showToast(thread.activity.getString(R.string.clear_cache_success));
    }
}
