/*
 * Feeds a plain list view with expert comments. updateComments fills an internal list that
 * getCount and getItem read. getView inflates a comment row once, caches its child views in an
 * ExpertCommentViewHolder kept as the row's tag, and then writes the comment text, name, topic
 * title and avatar into it. A recycled row skips inflation and reuses its cached holder.
 */
package com.velmetia.oldmaster.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.ExpertCommentResponse;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;

/**
 * 专家评论列表的适配器
 * 
 * 
 */
public class ExpertCommentAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list. updateComments adds the caller's elements with addAll and does
	 * not keep the caller's list object.
	 */
	private ArrayList<ExpertCommentResponse.ExpertComment> comments = new ArrayList<ExpertCommentResponse.ExpertComment>();
	private LayoutInflater inflater;

	public ExpertCommentAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * When isPullToRefresh is true, the old comments are dropped first, so a refresh replaces the
	 * list; when it is false, the new page is appended. A null data on refresh still clears the
	 * list and leaves it empty.
	 */
	public void updateComments(ArrayList<ExpertCommentResponse.ExpertComment> data, boolean isPullToRefresh) {
		if (isPullToRefresh) {
			comments.clear();
		}

		if (data != null) {
			comments.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpertCommentViewHolder holder = null;
		if (null == convertView) {
			holder = new ExpertCommentViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_commentator_item, null, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.showName = (TextView) convertView.findViewById(R.id.showName);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.topicTitle = (TextView) convertView.findViewById(R.id.topicName);
			convertView.setTag(holder);
		} else {
			holder = (ExpertCommentViewHolder) convertView.getTag();
		}

		ExpertCommentResponse.ExpertComment comment = (ExpertCommentResponse.ExpertComment) getItem(position);
		// Every bound field is written on each call, which overwrites whatever a recycled row
		// showed before.
		if (comment != null) {
			holder.content.setText(comment.content);
			holder.showName.setText(comment.showName);
			holder.topicTitle.setText(comment.topicTitle);
			ImageLoaderManager.getInstance().displayFallback(comment.facePhoto, holder.avatar);
		}

		return convertView;
	}
	
}
