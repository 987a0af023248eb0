/*
 * Click handler for the order button on the expert detail page. It reads the login state and user
 * id from UserSession. For a logged-in user who is not the expert, it passes control to the
 * activity's checkMobileStatus.
 */
package com.velmetia.oldmaster.activity.detail;

import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;

/**
 * Order button. Clicks are ignored until activity.detailLoaded is true. Logged-out users go to
 * modify-mobile, and experts are refused booking themselves.
 */
class ExpertOrderClickListener implements View.OnClickListener {
    final ExpertDetailActivity activity;

    ExpertOrderClickListener(ExpertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignoring clicks until loading completes keeps the expertUserId comparison below from
        // running too early.
        if (!activity.detailLoaded) {
            return;
        }

        if (!UserSession.isLogin()) {
            activity.openModifyMobile();
        } else {
            // expertUserId must be non-null here.
            if (activity.expertUserId.equals(UserSession.getUserId())) {
                ToastUtil.showToast(activity.getString(R.string.appointment_not_for_self));
            } else {
                if (UserSession.isLogin()) {
                    activity.checkMobileStatus();
                }
            }
        }
    }
}
