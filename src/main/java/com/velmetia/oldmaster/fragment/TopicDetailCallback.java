/*
 * Receives a topic detail result: on success it stores response.data as the fragment's topic and
 * calls updateView, on failure it hands the code and exception to handleResultError.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.TopicDetailResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class TopicDetailCallback implements TaskCallback {

	final TopicDetailFragment fragment;
	final HttpProtocolTask request;

	TopicDetailCallback(TopicDetailFragment fragment,
			HttpProtocolTask protocol) {
		this.fragment = fragment;
		this.request = protocol;
	}

	@Override
	public void onComplete(int resultCode, KyException ex, Bundle args) {
		if (resultCode == KyException.STATUS_OK) {
			TopicDetailResponse response = (TopicDetailResponse) request
					.getResponse();
			// Only the response is tested; its data is stored as it is, null included, and
			// updateView then runs.
			if (null != response) {
				fragment.topic = response.data;
				fragment.updateView();
			}
		} else {
			fragment.handleResultError(resultCode, ex);
		}
	}
};
