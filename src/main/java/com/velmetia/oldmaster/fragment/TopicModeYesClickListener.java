package com.velmetia.oldmaster.fragment;

import android.view.View;

class TopicModeYesClickListener implements View.OnClickListener {

    final BecomeMasterFragment3 fragment;

    TopicModeYesClickListener(BecomeMasterFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Set before submit. The submit callback reads it to choose publishing over finishing
        // the step.
        fragment.publishAnother = true;
        fragment.submit();
    }
}
