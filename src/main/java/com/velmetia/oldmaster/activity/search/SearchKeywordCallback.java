/*
 * Turns the hot-keyword response into a popup. On STATUS_OK with a non-empty word string, it
 * splits the string on commas and shows KeywordPopupWindow anchored at the activity's anchorView.
 * A null response, null data or an empty word shows nothing.
 */
package com.velmetia.oldmaster.activity.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.SearchKeyResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.view.KeywordPopupWindow;

import java.util.ArrayList;
import java.util.List;

class SearchKeywordCallback implements TaskCallback {
    final SearchActivity activity;
    final HttpProtocolTask request;

    SearchKeywordCallback(SearchActivity activity, HttpProtocolTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(int resultCode, KyException exception, Bundle bundle) {
        if (resultCode == KyException.STATUS_OK) {
            SearchKeyResponse response = (SearchKeyResponse)this.request.getResponse();
            if (response != null && response.data != null) {
                String word = response.data.word;
                if (!TextUtils.isEmpty(word)) {
                    // Each comma-separated piece becomes one entry and is not trimmed, so "a,b, c"
                    // gives "a", "b" and " c". Trailing empty pieces are dropped by split, so
                    // "a,b," gives two entries.
                    String[] keyword = word.split(",");
                    List<String> key = new ArrayList();
                    if (keyword != null) {
                        for (int j = 0; j < keyword.length; ++j) {
                            key.add(keyword[j]);
                        }
                    }

                    // The activity is passed for both arguments. It also implements
                    // OnKeywordClickListener, so a pick runs onKeywordClick and then doSearch.
                    KeywordPopupWindow popupWindow = new KeywordPopupWindow(this.activity, this.activity);
                    popupWindow.show(activity.anchorView, key);
                }
            }
        } else {
            // No popup is shown when the request fails; the error goes to showError.
            this.activity.showError(resultCode, exception);
        }

    }
}
