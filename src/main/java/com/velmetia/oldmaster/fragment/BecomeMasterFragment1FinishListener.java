package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.view.SwitchListener;

class BecomeMasterFragment1FinishListener implements SwitchListener {

    final BecomeMasterFragment1 fragment;

    BecomeMasterFragment1FinishListener(BecomeMasterFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitched() {
        // Switching away from this step closes the whole hosting activity.
        fragment.getActivity().finish();
    }
}
