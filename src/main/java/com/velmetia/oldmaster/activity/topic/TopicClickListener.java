/*
 * Click handler that calls TopicActivity.openPublishTopic with null, so the publish screen opens
 * with no existing topic.
 */
package com.velmetia.oldmaster.activity.topic;

import android.view.View;

class TopicClickListener implements View.OnClickListener
{
	
	TopicClickListener(TopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openPublishTopic(null);
	}

	final TopicActivity activity;
}
