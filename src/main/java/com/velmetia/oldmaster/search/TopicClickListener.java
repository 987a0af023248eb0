/*
 * Opens the topic detail screen for the search result it wraps, passing the topic id and the
 * expert user id as intent extras. The click time is read from and written to the owning
 * SearchTopicAdapter, so every row of that adapter shares one guard against taps less than a
 * second apart.
 */
package com.velmetia.oldmaster.search;

import android.content.Intent;
import android.view.View;

import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.task.protocol.data.SearchTopicResponse.SearchTopicInfo;

class TopicClickListener implements View.OnClickListener {

    /**
     * 所属适配器
     */
    final SearchTopicAdapter adapter;

    private SearchTopicInfo  topic;

    /**
     * @param adapter 所属适配器
     */
    public TopicClickListener(SearchTopicAdapter adapter,
            SearchTopicInfo topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // A null topic does nothing, and so does a tap within 1000 ms of the last accepted tap on
        // any row.
        if (topic != null
                && (System.currentTimeMillis() - adapter.lastClickTime) >= 1000) {
            adapter.lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent();
            intent.setClass(adapter.context, TopicDetailActivity.class);
            // topicId travels under the key "com.velmetia.oldmaster.int", and the receiving screen
            // must read that same key.
            intent.putExtra("com.velmetia.oldmaster.int" ,topic.topicId);
            intent.putExtra("expertUserId" ,topic.expertUserId);
            adapter.context.startActivity(intent);
        }
    }

}
