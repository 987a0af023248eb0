/*
 * Backs a list with one row per topic, drawn from an internal list. updateTopics replaces or
 * appends to that list, removeTopic shrinks it, and each then calls notifyDataSetChanged. getView
 * binds the title, audit state text and time. It shows a marker when the topic id appears in the
 * comma-separated string stored in AppPrefs, and shows the reason view only for audit state 3.
 * Each bind attaches new click, long-click and reason listeners that capture that position and
 * topic. At event time they call the adapter's public listener fields, so those must be set before
 * the user taps a row.
 */
package com.velmetia.oldmaster.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;

import java.util.ArrayList;

public class TopicListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GetTopicListResponse.TopicListInfo> topics = new ArrayList<GetTopicListResponse.TopicListInfo>();
	public OnTopicClickListener clickListener; 
	public OnTopicLongClickListener longClickListener;
	public OnReasonClickListener reasonListener;
	
	public TopicListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void removeTopic(int position)
	{
		// position must lie between 0 and size minus 1, or ArrayList throws
		// IndexOutOfBoundsException.
		topics.remove(position);
		notifyDataSetChanged();
	}
	
	public void setItemClickListener(OnTopicClickListener listener)
	{
		clickListener = listener;
	}
	
	public void setItemLongClickListener(OnTopicLongClickListener listener)
	{
		longClickListener = listener;
	}
	
	public void setReasonListener(OnReasonClickListener listener)
	{
		reasonListener = listener;
	}
	
	public void updateTopics(boolean clear, ArrayList<GetTopicListResponse.TopicListInfo> topics)
	{
		if (clear)
		{
			this.topics.clear();
		}
		
		// A null list adds nothing, yet the clear still happens and the list is still notified.
		if (topics != null)
		{
			this.topics.addAll(topics);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder = null;
		if (null == convertView)
		{
			holder = new TopicViewHolder(this);
			convertView = inflater.inflate(R.layout.li_topic, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.li_topic_title_text);
			holder.descView = (TextView) convertView.findViewById(R.id.li_topic_desc_text);
			holder.timeView = (TextView) convertView.findViewById(R.id.li_topic_time_text);
			holder.reasonView = (TextView) convertView.findViewById(R.id.li_topic_more_text);
			holder.markView = (ImageView) convertView.findViewById(R.id.li_topic_mark_img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TopicViewHolder) convertView.getTag();
		}
		
		final GetTopicListResponse.TopicListInfo topic = (GetTopicListResponse.TopicListInfo) getItem(position);
		if (topic != null)
		{
			holder.titleView.setText(topic.topicTitle);
			holder.descView.setText(topic.auditStateDesc);
			holder.timeView.setText(topic.auditTime);
			// The marker shows when the topic id is one of the comma-separated ids in the stored
			// topics string.
			String topics = AppPrefs.getTopics();
			// Example: stored 4,17,23 becomes ,4,17,23, which contains ,17, for id 17, while id 1
			// or 7 finds no match because commas bound both ends.
			if (topics != null && ("," + topics + ",").contains("," + topic.topicId + ","))
			{
				holder.markView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.markView.setVisibility(View.GONE);
			}
			
			// the reason button is shown only for audit state 3
			if (3 == topic.auditState)
			{
				holder.reasonView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.reasonView.setVisibility(View.GONE);
			}

			// Listeners are rebuilt on every bind, so a recycled row never acts on a previous
			// topic; the reason listener is attached even while its view is hidden.
			holder.reasonView.setOnClickListener(new ReasonClickListener(this, topic));
			
			convertView.setOnLongClickListener(new ItemLongClickListener(this, position, topic));
			
			convertView.setOnClickListener(new ItemClickListener(this, position, topic));
		}
		return convertView;
	}

}
