/*
 * Click listener for the topic author on the topic detail fragment. It shares lastClickTime with
 * the fragment to debounce taps, and it opens ExpertDetailActivity with the loaded topic's ids.
 */
package com.velmetia.oldmaster.fragment;

import android.content.Intent;
import android.view.View;

import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;

class AuthorClickListener implements View.OnClickListener {

    final TopicDetailFragment fragment;

    AuthorClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted tap are ignored, so a double tap opens the
        // expert page only once.
        if (System.currentTimeMillis() - fragment.lastClickTime < 1000) {
            return;
        }

        // Example: taps at 0 ms and 600 ms open the page once; a tap at 1200 ms is accepted again.
        fragment.lastClickTime = System.currentTimeMillis();
        // Nothing opens until the topic has loaded. The stamp is still updated.
        if (fragment.topic != null) {
            // The context comes from getActivity(), so the fragment must be attached at click
            // time.
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), ExpertDetailActivity.class);
            intent.putExtra("expertUserId", fragment.topic.expertUserId);
            intent.putExtra("topicId", fragment.topic.topicId);
            intent.putExtra("showName", fragment.topic.showName);
            fragment.startActivity(intent);
        }
    }
}
