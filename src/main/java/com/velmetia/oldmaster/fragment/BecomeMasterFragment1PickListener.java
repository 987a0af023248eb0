/*
 * Reacts to the end of the public-photo upload on the first become-master step. It marks that
 * photo ready and closes the loading dialog when the face photo is done or uploading. When both
 * photos are ready and a submit was waiting, it resumes that submit.
 */
package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.pickpicture.PickCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class BecomeMasterFragment1PickListener implements PickCallback {

    final BecomeMasterFragment1 fragment;

    BecomeMasterFragment1PickListener(BecomeMasterFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.pubPhotoReady = true;
        if (fragment.facePhotoReady || fragment.facePhotoUploading) {
            fragment.dismissLoadingDialog();
        }
        // Submitting waits for both photo flags; pubPhotoReady was just set, so this test turns
        // only on facePhotoReady.
        if (fragment.pubPhotoReady && fragment.facePhotoReady) {
            if (fragment.pendingSubmit) {
                // savingDraft chooses update over a fresh registration.
                if (fragment.savingDraft) {
                    fragment.submitUpdate();
                } else {
                    fragment.submitRequest();
                }
            }
        }
    }

    @Override
    public void onFailed() {
        fragment.pubPhotoUploading = true;
        ToastUtil.showToast(R.string.update_photo_upload_failed);
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onCancelled() {
        // A cancelled pick counts as finished, so it does not hold back a pending submit.
        onFinished();
    }
}
