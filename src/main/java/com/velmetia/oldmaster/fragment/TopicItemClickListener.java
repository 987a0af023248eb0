/*
 * Opens topic details from the topic list. It drops clicks that come too soon after the last one,
 * looks up the tapped topic in the adapter, and starts the detail screen with the topic id and
 * expert user id.
 */
package com.velmetia.oldmaster.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse;

/*
 * 点击小道消息的列表进行跳转
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicFragment fragment;

    TopicItemClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks within 1000 ms of the previous accepted click are ignored.
        if (System.currentTimeMillis() - fragment.lastClickTime < 1000) {
            return;
        }

        // The time is recorded before the lookup, so even a click on a null item opens a new 1000
        // ms window.
        fragment.lastClickTime = System.currentTimeMillis();
        GetHallTopicListResponse.TopicListInfo topic =
                (GetHallTopicListResponse.TopicListInfo) fragment.adapter.getItem(position - 2);
        if (topic != null) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), TopicDetailActivity.class);
            // topicId goes under the "com.velmetia.oldmaster.int" key, and the detail page must read
            // that same key.
            intent.putExtra("com.velmetia.oldmaster.int", topic.topicId);
            intent.putExtra("expertUserId", topic.expertUserId);
            fragment.startActivity(intent);
        }
    }
}
