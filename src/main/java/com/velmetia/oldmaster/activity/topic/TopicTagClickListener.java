/*
 * Forwards a tapped reason text and the view it came from to TopicActivity.showReasonPopup.
 */
package com.velmetia.oldmaster.activity.topic;

import android.view.View;

import com.velmetia.oldmaster.topic.OnReasonClickListener;

class TopicTagClickListener implements OnReasonClickListener
{
	
	TopicTagClickListener(TopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReasonClick(String reason, View anchorView) {
		activity.showReasonPopup(reason, anchorView);
	}    

	final TopicActivity activity;
}
