/*
 * Dialog listener whose only action is to have ModifyMobileActivity request the bind captcha. It
 * holds no state beyond the activity.
 */
package com.velmetia.oldmaster.activity.setting;

import com.velmetia.oldmaster.dialog.OnRefreshListener;

class ModifyMobileRefreshListener implements OnRefreshListener {
    final ModifyMobileActivity activity;

    ModifyMobileRefreshListener(ModifyMobileActivity modifymobileactivity) {
        super();
        activity = modifymobileactivity;
    }

    @Override
    public void onRefresh() {
        activity.requestBindCaptcha();
    }
}
