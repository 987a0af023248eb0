/*
 * Receives the result of a topic-list request and pushes it into TopicActivity. It keeps the
 * request object and the refresh flag given at construction. On success it reads the parsed
 * response from that request, updates the list's refresh mode and shows the data. Any other result
 * code goes to the activity's error display.
 */
package com.velmetia.oldmaster.activity.topic;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class TopicListRefreshCallback implements TaskCallback
{
	
	TopicListRefreshCallback(TopicActivity activity, HttpProtocolTask request, boolean refresh)
	{
		this.activity = activity;
		this.request = request;
		this.refresh = refresh;
	}
	
	@Override
	public void onComplete(int resultCode, KyException ex, Bundle bundle) {
		// The loading indicator and the pull-to-refresh header are both reset before the resultCode
		// check, so neither stays visible after a failure.
		activity.cancelLoading();
		activity.topicList.onRefreshComplete();

		if (resultCode == KyException.STATUS_OK) {
			// The response is read from the request captured at construction; a null response on
			// success is skipped, so the list stays as it was.
			final GetTopicListResponse response = (GetTopicListResponse) request.getResponse();
			if (response != null) {
				activity.updateRefreshMode(response.data);
				// The refresh flag chosen when the load started is passed through unchanged, so
				// showList knows which kind of load produced this page.
				activity.showList(refresh, response.data);
			}
		} else {
			activity.showError(resultCode, ex);
		}
		
	}

	final TopicActivity activity;
	final HttpProtocolTask request;
	final boolean refresh;
}
