/*
 * Caches a topic row's four text views and marker image, stored as the row's tag for reuse.
 */
package com.velmetia.oldmaster.topic;

import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {
	final TopicListAdapter adapter;
	TextView titleView;
	TextView descView;
	TextView timeView;
	TextView reasonView;
	ImageView markView;
	
	TopicViewHolder(TopicListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
