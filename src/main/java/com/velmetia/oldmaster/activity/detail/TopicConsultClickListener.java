/*
 * Decides what a tap on the consult button does. A signed-out user is sent to the mobile page. A
 * signed-in user who is the topic's own expert gets a toast refusing self-booking. Otherwise the
 * mobile check starts only if the detail fragment exists and reports the topic appointable; if
 * not, a different toast is shown.
 */
package com.velmetia.oldmaster.activity.detail;

import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;

class TopicConsultClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    TopicConsultClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.isLogin()) {
            // expertUserId is always non-empty here, because onCreate finishes the activity when
            // it is missing.
            if (activity.expertUserId.equals(UserSession.getUserId())) {
                ToastUtil.showToast(activity.getString(R.string.appointment_not_for_self));
            } else {
                if (activity.detailFragment != null && activity.detailFragment.isAppointable()) {
                    activity.checkMobileStatus();
                } else {
                    ToastUtil.showToast(R.string.appointment_too_many_presto);
                }
            }
        } else {
            activity.openModifyMobile();
        }
    }
}
