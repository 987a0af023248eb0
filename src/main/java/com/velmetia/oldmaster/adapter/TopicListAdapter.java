/*
 * Binds topic hall entries to a ListView. updateData fills the backing list and notifies the view,
 * and getView inflates topic_list_item once per recycled row, caching its views in a
 * TopicListViewHolder tag. It then writes the title, price, avatar, expert name and unit. Free
 * topics, those with price 0, get a badge image drawn in front of the title.
 */
package com.velmetia.oldmaster.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;

/**
 * 描述：话题坊列表的ListView适配器
 */
public class TopicListAdapter extends BaseAdapter {

	private ArrayList<GetHallTopicListResponse.TopicListInfo> items = new ArrayList<GetHallTopicListResponse.TopicListInfo>();
	
	private Context context;
	private LayoutInflater inflater;
	
	public TopicListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void updateData(boolean needClear, ArrayList<GetHallTopicListResponse.TopicListInfo> newItems) {
		if (needClear) {
			items.clear();
		}
		if (newItems != null) {
			items.addAll(newItems);
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list fall back to the first item.
		if (position >=0 && position < items.size()) {
			return items.get(position);
		} else {
			return items.get(0);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		TopicListViewHolder holder;
		if (convertView == null) {
			holder = new TopicListViewHolder(this);
			convertView = inflater.inflate(R.layout.topic_list_item, root, false);
			holder.topicText = (TextView) convertView.findViewById(R.id.topic_title);
			holder.priceText = (TextView) convertView.findViewById(R.id.topic_price);
			holder.nameText = (TextView) convertView.findViewById(R.id.topic_expert_name);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.topic_expert_avatar);
			holder.unitText = (TextView) convertView.findViewById(R.id.expert_unit);
			convertView.setTag(holder);
		} else {
			holder = (TopicListViewHolder) convertView.getTag();
		}
		GetHallTopicListResponse.TopicListInfo item = (GetHallTopicListResponse.TopicListInfo) getItem(position);
		if (item != null) {
			if (!TextUtils.isEmpty(item.topicTitle)) {
				if (item.price == 0) {
				    // Two leading spaces: the image span replaces the first one, and the second
				    // separates the badge from the title.
				    String msg = "  " + item.topicTitle;
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.free_topic);
                    // The ImageSpan draws within the drawable's bounds, so the bounds are set to
                    // its intrinsic size; with unset bounds the badge would draw at zero size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The span covers only index 0, the first of the two spaces.
                    stringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    
				    holder.topicText.setText(stringBuilder);
				    // setMovementMethod makes the TextView clickable and focusable, which would
				    // capture the row's touches; resetting both to false lets clicks reach the
				    // list item.
				    holder.topicText.setMovementMethod(LinkMovementMethod.getInstance());
				    holder.topicText.setClickable(false);
				    holder.topicText.setFocusable(false);
				} else {
				    holder.topicText.setText(item.topicTitle);
				}
			} else {
				holder.topicText.setText("");
			}
			
			// The price is always shown as a number, including 0 for free topics.
			holder.priceText.setText( String.valueOf(item.price));
			
			if (!TextUtils.isEmpty(item.facePhoto)) {
				ImageLoaderManager.getInstance().displayFallback(item.facePhoto, holder.avatar);
			} else {
				// Resource 0 clears the image, so a recycled row does not keep another avatar.
				holder.avatar.setImageResource(0);
			}
			if (!TextUtils.isEmpty(item.showName)) {
				holder.nameText.setText(item.showName);
			} else {
				holder.nameText.setText("");
			}
			if (!TextUtils.isEmpty(item.unit)) {
				holder.unitText.setText(item.unit);
			} else {
				holder.unitText.setText("");
			}
		}
		return convertView;
	}

}
