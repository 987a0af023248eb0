/*
 * Picker callback for the face photo in the first become-master step. It updates readiness flags
 * shared with the fragment and its pub photo listener. When both photos are ready and a submit is
 * pending, it calls submitUpdate or submitRequest depending on savingDraft.
 */
package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.pickpicture.PickCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Face photo picker callbacks. These mirror the pub photo listener with the two flag roles
 * swapped.
 */
class BecomeMasterFragment1FacePhotoPickListener implements PickCallback {

    final BecomeMasterFragment1 fragment;

    BecomeMasterFragment1FacePhotoPickListener(BecomeMasterFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.facePhotoReady = true;
        // Loading is closed only if the pub photo is also done or in its uploading state.
        if (fragment.pubPhotoReady || fragment.pubPhotoUploading) {
            fragment.dismissLoadingDialog();
        }
        // Whichever of the two pickers finishes last starts the pending submit.
        if (fragment.pubPhotoReady && fragment.facePhotoReady) {
            if (fragment.pendingSubmit) {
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
        // facePhotoReady is not set here, so a pending submit keeps waiting for a later pick.
        fragment.facePhotoUploading = true;
        ToastUtil.showToast(R.string.update_portrait_failed);
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onCancelled() {
        // A cancelled pick counts as finished, so it does not hold back a pending submit.
        onFinished();
    }
}
