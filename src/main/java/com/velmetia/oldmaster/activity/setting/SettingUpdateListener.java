/*
 * Dialog listener whose only action is to call SettingActivity.openModifyMobile; it holds no other
 * state.
 */
package com.velmetia.oldmaster.activity.setting;

import com.velmetia.oldmaster.dialog.OnRefreshListener;

class SettingUpdateListener implements OnRefreshListener {
    final SettingActivity activity;

    SettingUpdateListener(SettingActivity settingactivity) {
        super();
        activity = settingactivity;
    }

    @Override
    public void onRefresh() {
        activity.openModifyMobile();
    }
}
