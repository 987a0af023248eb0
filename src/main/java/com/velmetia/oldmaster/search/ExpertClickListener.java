/*
 * Opens the expert detail screen for the one search result it was built with. The last click time
 * is kept on the shared SearchExpertAdapter, so all rows of one adapter share a single one-second
 * guard against repeated taps.
 */
package com.velmetia.oldmaster.search;

import android.content.Intent;
import android.view.View;

import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.task.protocol.data.SearchExpertResponse.SearchExpertInfo;

/**
 * 专家列表项监听
 *
 */
class ExpertClickListener implements View.OnClickListener{
    /**
     * 所属适配器
     */
    final SearchExpertAdapter adapter;

    private SearchExpertInfo  searchInfo;

    /**
     * @param adapter 所属适配器
     */
    public ExpertClickListener(SearchExpertAdapter adapter, SearchExpertInfo searchInfo) {
        this.adapter = adapter;
        this.searchInfo = searchInfo;
    }

    @Override
    public void onClick(View v) {
        // Example: with lastClickTime at 5000 ms, a tap at 5600 is ignored because 600 is less
        // than 1000, while a tap at 6000 passes and becomes the new lastClickTime.
        if (searchInfo != null && (System.currentTimeMillis() - adapter.lastClickTime) >= 1000) {
            adapter.lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent();
            intent.setClass(adapter.context, ExpertDetailActivity.class);
            intent.putExtra("expertUserId", searchInfo.expertUserId);            
            intent.putExtra("showName", searchInfo.showName);
            adapter.context.startActivity(intent);
        }
    }

}
