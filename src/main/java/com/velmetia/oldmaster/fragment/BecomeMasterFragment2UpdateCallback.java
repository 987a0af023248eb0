/*
 * Handles the reply to saving the second become-master step as a draft update. It closes the
 * progress dialog, clears savingDraft, and then shows a success toast or passes the error on.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class BecomeMasterFragment2UpdateCallback implements TaskCallback {

    final BecomeMasterFragment2 fragment;

    BecomeMasterFragment2UpdateCallback(BecomeMasterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(int result, KyException exception, Bundle data) {
        fragment.dismissThreadDialog();
        // This is cleared on both success and failure, so later finished uploads call
        // submitProfile until savingDraft is set again.
        fragment.savingDraft = false;
        if (result == KyException.STATUS_OK) {
        	ToastUtil.showToast(R.string.alert_submit_succ);
        } else {
            fragment.handleResultError(result, exception);
        }
    }
}
