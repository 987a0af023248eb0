/*
 * Handles the end of a topic search request for SearchActivity. It always stops the loading
 * indicator and the pull-to-refresh state first. On success it shows or hides the empty view and
 * hands the result list to the activity; on failure it shows the error. The response is read from
 * the same request object given to the constructor.
 */
package com.velmetia.oldmaster.activity.search;

import android.os.Bundle;
import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.SearchTopicResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class SearchResultCallback implements TaskCallback {
	final HttpProtocolTask request;
	final boolean refresh;
	final SearchActivity activity;
	
	SearchResultCallback(SearchActivity activity, HttpProtocolTask request, boolean refresh){
		this.activity = activity;
		this.request = request;
		this.refresh = refresh;
	}
	
	@Override
	public void onComplete(int statusCode, KyException exception, Bundle data) {
		// Both run before any branch, so the spinner and the refresh gesture end even when the
		// request fails.
		activity.cancelLoading();		
		activity.resultList.onRefreshComplete();

		if (statusCode == KyException.STATUS_OK) {
			SearchTopicResponse res = (SearchTopicResponse) request.getResponse();
			if (res != null) {
				if(res.data!=null && res.data.size() > 0){
					activity.emptyLayout.setVisibility(View.GONE);
				}else{
					activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyText.setText(R.string.search_result_navtip);
				}
				
				activity.updateRefreshMode(res.data);
				activity.refreshTopicList(refresh, res.data);
	        }else{
				// A null body shows the empty tip only on the first page, so a failed later page
				// leaves the list already on screen.
				if(activity.pageIndex == 1){
					activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyText.setText(R.string.search_result_navtip);
				}
	        }					        					        		
		} else {
			activity.showError(statusCode, exception);
		}
		
		
	}

}
