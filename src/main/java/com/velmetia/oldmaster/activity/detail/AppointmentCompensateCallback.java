/*
 * Task callback for a compensation claim. Success clears the activity's canCompensated flag, hides
 * the compensation views and confirms with a toast; any other code goes to showError. No response
 * body is read.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;
import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class AppointmentCompensateCallback implements TaskCallback {
    final AppointmentDetailActivity activity;

    AppointmentCompensateCallback(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        // Loading ends on every outcome.
        activity.cancelLoading();
        // The compensate layout and button are hidden as well, so the option cannot be tapped
        // again.
        if (code == KyException.STATUS_OK) {
            // The flag lives on the activity's shared appointmentInfo, so other code reading it
            // sees the claim as used.
            activity.appointmentInfo.canCompensated = 0;//不能再申请赔付了
            activity.compensateLayout.setVisibility(View.GONE);
            activity.compensateButton.setVisibility(View.GONE);
            ToastUtil.showToast(activity.getString(R.string.apply_compensate_success));
        } else {
            activity.showError(code, exception);
        }
    }
}
