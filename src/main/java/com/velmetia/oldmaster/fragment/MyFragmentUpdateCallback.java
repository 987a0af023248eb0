/*
 * Finishes a save request for MyFragment: on success it calls onSaveSuccess and shows the
 * save_success toast, otherwise it passes the code and exception to handleResultError.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class MyFragmentUpdateCallback implements TaskCallback {

    final MyFragment fragment;

    MyFragmentUpdateCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle args) {
        // pickingPhoto is cleared for both outcomes, before the result code is checked.
        fragment.pickingPhoto = false;
        if(resultCode == KyException.STATUS_OK){
            fragment.onSaveSuccess();
            ToastUtil.showToast(R.string.save_success);
        }else{
            fragment.handleResultError(resultCode, ex);
        }
    }
}
