/*
 * Opens the expert detail screen for a tapped row in the square list. It passes the expert's user
 * id, topic id and display name, plus event label and page strings read from resources.
 */
package com.velmetia.oldmaster.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse;

class SquareItemClickListener implements AdapterView.OnItemClickListener {

    final SquareFragment fragment;

    SquareItemClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps within 1000 ms of lastClickTime are ignored.
        if(System.currentTimeMillis()-fragment.lastClickTime<1000){
            return;
        }
        fragment.lastClickTime = System.currentTimeMillis();
        // Row positions are offset by 2 from adapter items, so position 2 reads item 0; a null
        // item ends the tap with nothing opened.
        ExpertListResponse.ExpertListInfo listInfo = (ExpertListResponse.ExpertListInfo)fragment.adapter.getItem(position-2);
        if(listInfo==null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ExpertDetailActivity.class);
        intent.putExtra("expertUserId", listInfo.expertUserId);
        intent.putExtra("topicId", listInfo.topicId);
        intent.putExtra("showName", listInfo.showName);
        // Unlike the home list, the event label and page here are fixed resource strings, not
        // fields of the fragment.
        intent.putExtra("eventLabel", fragment.getActivity().getString(R.string.square_expert_detail_label));
        intent.putExtra("eventPage", fragment.getActivity().getString(R.string.square_expert_detail_page));
        fragment.startActivity(intent);
    }
}
