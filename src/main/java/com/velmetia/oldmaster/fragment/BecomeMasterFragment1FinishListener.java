package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.view.OnSildingFinishListener;

class BecomeMasterFragment1FinishListener implements OnSildingFinishListener {

    final BecomeMasterFragment1 fragment;

    BecomeMasterFragment1FinishListener(BecomeMasterFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSildingFinish() {
        // Sliding away from this step closes the whole hosting activity.
        fragment.getActivity().finish();
    }
}
