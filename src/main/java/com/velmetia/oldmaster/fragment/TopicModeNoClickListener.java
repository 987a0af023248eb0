/*
 * Submits the topic with publishAnother cleared, so a successful submit moves the flow on instead
 * of clearing the form for another topic.
 */
package com.velmetia.oldmaster.fragment;

import android.view.View;

class TopicModeNoClickListener implements View.OnClickListener {

    final BecomeMasterFragment3 fragment;

    TopicModeNoClickListener(BecomeMasterFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.publishAnother = false;
        fragment.submit();
    }
}
