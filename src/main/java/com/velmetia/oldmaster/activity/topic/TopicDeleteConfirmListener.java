package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.dialog.RightListener;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse.TopicListInfo;

/**
 * Right button of the action dialog. It asks for confirmation before deleting and carries the row
 * position and topic forward unchanged.
 */
class TopicDeleteConfirmListener implements RightListener
{
	
	TopicDeleteConfirmListener(TopicActivity activity, int position, TopicListInfo info)
	{
		this.activity = activity;
		this.position = position;
		this.info = info;
 	}
	
	@Override
	public void onConfirm() {
		activity.showConfirmDialog(
				activity.getString(R.string.sure_to_delete),
				activity.getString(R.string.yes), 
				activity.getString(R.string.no),
				position, info);
	}
	
	final TopicActivity activity;
	final int position;
	final TopicListInfo info;
}
