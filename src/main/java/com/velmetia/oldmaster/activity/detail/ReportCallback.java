/*
 * Completes a report submission for ReportActivity. The loading indicator is cleared first.
 * Success shows a confirmation toast and finishes the activity, while any other code is shown
 * through showError and leaves the activity open.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class ReportCallback implements TaskCallback {
    final ReportActivity activity;

    ReportCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int code, KyException exception, Bundle data) {
        activity.cancelLoading();
        if (code == KyException.STATUS_OK) {
            ToastUtil.showToast(R.string.report_success);
            activity.finish();
        } else {
            activity.showError(code, exception);
        }
    }
}
