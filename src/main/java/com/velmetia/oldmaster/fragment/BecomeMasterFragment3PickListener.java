/*
 * Reacts to the photo upload on the topic step. Success or cancel sets submitDirectly. Success
 * also closes the loading dialog and runs submitTopic if a submit was waiting.
 */
package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.pickpicture.PickCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class BecomeMasterFragment3PickListener implements PickCallback {

    final BecomeMasterFragment3 fragment;

    BecomeMasterFragment3PickListener(BecomeMasterFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.submitDirectly = true;
        fragment.dismissLoadingDialog();
        // A submit waiting on the upload runs only when pendingSubmit is set.
        if (fragment.pendingSubmit) {
            fragment.submitTopic();
        }
    }

    @Override
    public void onFailed() {
        // A failed upload sets uploadFailed and shows a toast, but starts no submit.
        fragment.uploadFailed = true;
        ToastUtil.showToast(R.string.update_photo_upload_failed);
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onCancelled() {
        fragment.submitDirectly = true;
    }
}
