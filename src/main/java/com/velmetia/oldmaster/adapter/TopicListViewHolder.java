/*
 * Caches the child views of one topic_list_item row, so TopicListAdapter can rebind a recycled row
 * without new view lookups.
 */
package com.velmetia.oldmaster.adapter;

import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

class TopicListViewHolder {
	final TopicListAdapter outer;
	
	TextView priceText;
	TextView topicText;
	TextView nameText;
	TextView unitText;
	CircleImageView avatar;
	
	TopicListViewHolder(TopicListAdapter adapter) {
		outer = adapter;
	}
}
