/*
 * Opens the topic mode screen from the topic step with request code 0, so its result comes back to
 * the fragment's own onActivityResult.
 */
package com.velmetia.oldmaster.fragment;

import android.content.Intent;
import android.view.View;

import com.velmetia.oldmaster.activity.becomemaster.TopicModeActivity;

class OpenTopicModeClickListener implements View.OnClickListener {

    final BecomeMasterFragment3 fragment;

    OpenTopicModeClickListener(BecomeMasterFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), TopicModeActivity.class);
        fragment.startActivityForResult(intent, 0);
    }
}
