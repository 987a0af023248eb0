/*
 * Choice listener for the cache-clearing prompt. The confirm bundle is ignored, and
 * startClearCache on the setting activity does the work.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;

import com.velmetia.oldmaster.callback.OnChoiceListener;

/**
 * Choice listener whose confirm clears the cache. Cancel does nothing.
 */
class ClearCacheListener implements OnChoiceListener {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity settingactivity) {
        super();
        activity = settingactivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(Bundle bundle) {
        activity.startClearCache();
    }
}
