/*
 * Relays picture-picker outcomes to MyFragment: a finished pick calls onPicturePicked, a failure
 * shows the fetch_failed toast, and a cancel does nothing.
 */
package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.pickpicture.PickCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class MyFragmentPickListener implements PickCallback{

    final MyFragment fragment;

    MyFragmentPickListener(MyFragment fragment) {
         this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.onPicturePicked();
    }

    @Override
    public void onFailed() {
        ToastUtil.showToast(R.string.fetch_failed);
    }

    @Override
    public void onCancelled() {

    }
}
