package com.velmetia.oldmaster.activity.topic;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Callback for a topic delete. The position is the adapter index captured when the delete was
 * requested.
 */
class DeleteTopicCallback implements TaskCallback
{
	
	DeleteTopicCallback(TopicActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onComplete(int resultCode, KyException ex, Bundle extras) {
		activity.cancelLoading();
		
		if (resultCode == KyException.STATUS_OK) {
			ToastUtil.showToast(activity.getString(R.string.delete_success));
			
			// The row is removed only after the server reports resultCode 1, so a failed delete leaves
			// the list unchanged.
			activity.adapter.removeTopic(position);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.showError(resultCode, ex);
		}
	}

	final TopicActivity activity;
	final int position;
}
