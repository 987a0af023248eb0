package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.view.OnSildingFinishListener;

class BecomeMasterFragment2FinishListener implements OnSildingFinishListener {

    final BecomeMasterFragment2 fragment;

    BecomeMasterFragment2FinishListener(BecomeMasterFragment2 fragment) {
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
