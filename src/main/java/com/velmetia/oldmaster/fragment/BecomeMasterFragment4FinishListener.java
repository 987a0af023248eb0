package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.view.OnSildingFinishListener;

class BecomeMasterFragment4FinishListener implements OnSildingFinishListener {

    final BecomeMasterFragment4 fragment;

    BecomeMasterFragment4FinishListener(BecomeMasterFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSildingFinish() {
        // Sliding away from the final step closes the whole hosting activity.
        fragment.getActivity().finish();
    }
}
