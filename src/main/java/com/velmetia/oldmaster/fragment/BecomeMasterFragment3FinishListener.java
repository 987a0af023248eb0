package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.view.OnSildingFinishListener;

class BecomeMasterFragment3FinishListener implements OnSildingFinishListener {

    final BecomeMasterFragment3 fragment;

    BecomeMasterFragment3FinishListener(BecomeMasterFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSildingFinish() {
        // With no host set, sliding away does nothing; otherwise the host goes back.
        if (fragment.host != null) {
            fragment.host.onBack();
        }
    }
}
