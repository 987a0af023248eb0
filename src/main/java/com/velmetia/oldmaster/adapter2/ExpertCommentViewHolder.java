/*
 * Holds the four child views of one comment row, so getView looks them up only when the row is
 * first inflated.
 */
package com.velmetia.oldmaster.adapter2;

import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

class ExpertCommentViewHolder {
	CircleImageView avatar;
	TextView showName;
	TextView content;
	TextView topicTitle;
	final ExpertCommentAdapter owner;

	ExpertCommentViewHolder(ExpertCommentAdapter adapter) {
		owner = adapter;
	}
}
