/*
 * Binds expert summaries to the rows of a ListView. updateData appends to or replaces the backing
 * list, getCount and getItem read it, and getView inflates expert_list_item once per recycled row,
 * caching its views in an ExpertListViewHolder stored as the row's tag. Each bind writes every
 * field, falling back to empty text or no image, so a reused row never shows the previous expert's
 * values.
 */
package com.velmetia.oldmaster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;

/**
 * 描述：专家列表的ListView适配器
 */
public class ExpertListAdapter extends BaseAdapter {

	private ArrayList<ExpertListResponse.ExpertListInfo> items = new ArrayList<ExpertListResponse.ExpertListInfo>();
	
	private Context context;
	private LayoutInflater inflater;
	
	public ExpertListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Clears first only when needClear is true and otherwise appends, e.g. for the next page of
	 * results; it does not call notifyDataSetChanged, so call that afterwards to redraw the list.
	 */
	public void updateData(boolean needClear, ArrayList<ExpertListResponse.ExpertListInfo> newItems) {
		if (needClear) {
			items.clear();
		}
		if (newItems != null) {
			items.addAll(newItems);
		}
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
		ExpertListViewHolder holder;
		// First use of this row: inflate the layout and look up each child view once, keeping them
		// in the tag for later reuse.
		if (convertView == null) {
			holder = new ExpertListViewHolder(this);
			convertView = inflater.inflate(R.layout.expert_list_item, root, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.expert_avatar);
			holder.wantSeeText = (TextView) convertView.findViewById(R.id.expert_want_see);
			holder.nameText = (TextView) convertView.findViewById(R.id.expert_name);
			holder.unitText = (TextView) convertView.findViewById(R.id.expert_title);
			holder.introText = (TextView) convertView.findViewById(R.id.expert_intro);
			holder.topicText = (TextView) convertView.findViewById(R.id.expert_topic_title);
			convertView.setTag(holder);
		} else {
			holder = (ExpertListViewHolder) convertView.getTag();
		}
		ExpertListResponse.ExpertListInfo item = (ExpertListResponse.ExpertListInfo) getItem(position);
		if (item != null) {
			if (!TextUtils.isEmpty(item.facePhoto)) {
				ImageLoaderManager.getInstance().displayFallback(item.facePhoto, holder.avatar);
			} else {
				// Resource 0 clears the image, so a recycled row does not keep the previous
				// expert's avatar.
				holder.avatar.setImageResource(0);
			}
			if (item.wantSeeNumber != 0) {
				holder.wantSeeText.setText(String.valueOf(item.wantSeeNumber));
			} else {
				holder.wantSeeText.setText("0");
			}
			// The name falls back to the expert's user id when no display name is given, and then
			// to empty text.
			if (!TextUtils.isEmpty(item.showName)) {
				holder.nameText.setText(item.showName);
			} else if (!TextUtils.isEmpty(item.expertUserId)) {
				holder.nameText.setText(item.expertUserId);
			} else {
				holder.nameText.setText("");
			}
			if (!TextUtils.isEmpty(item.unit)) {
				holder.unitText.setText(item.unit);
			} else {
				holder.unitText.setText("");
			}
			if (!TextUtils.isEmpty(item.introduction)) {
				holder.introText.setText(item.introduction);
			} else {
				holder.introText.setText("");
			}
			if (!TextUtils.isEmpty(item.topicTitle)) {
				holder.topicText.setText(item.topicTitle);
			} else {
				holder.topicText.setText("");
			}
		}
		return convertView;
	}

}
