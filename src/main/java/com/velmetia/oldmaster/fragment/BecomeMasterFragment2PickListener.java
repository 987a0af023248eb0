/*
 * Reacts to the photo upload on the second become-master step. Success or cancel sets
 * submitDirectly. Success also closes the loading dialog and runs any submit that was waiting.
 */
package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.pickpicture.PickCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class BecomeMasterFragment2PickListener implements PickCallback {

    final BecomeMasterFragment2 fragment;

    BecomeMasterFragment2PickListener(BecomeMasterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.submitDirectly = true;
        fragment.dismissLoadingDialog();
        // pendingSubmit gates the automatic submit, and savingDraft picks submitMaster over
        // submitProfile.
        if (fragment.pendingSubmit) {
            if (fragment.savingDraft) {
                fragment.submitMaster();
            } else {
                fragment.submitProfile();
            }
        }
    }

    @Override
    public void onFailed() {
        // Failure sets uploadFailed and shows a toast, and no submit starts from here.
        fragment.uploadFailed = true;
        ToastUtil.showToast(R.string.update_photo_upload_failed);
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onCancelled() {
        // Cancel sets submitDirectly but neither closes the dialog nor resumes a waiting submit.
        fragment.submitDirectly = true;
    }
}
