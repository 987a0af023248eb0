/*
 * Binds home-page expert cards to a ListView from a list that updateData fills and refreshes.
 * getView inflates main_index_expert_item once per recycled row and stores its views in an
 * IndexExpertViewHolder tag. It then sizes the cover to the screen width and shows or hides the
 * unit, post and title parts together with their separator labels.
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
import com.velmetia.oldmaster.task.protocol.data.IndexResponse;
import com.velmetia.oldmaster.utils.DisplayUtils;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * 描述：首页专家的ListView适配器
 */
public class IndexExpertAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	
	private ArrayList<IndexResponse.ExpertInfo> items = new ArrayList<IndexResponse.ExpertInfo>();
	
	public IndexExpertAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the list when clear is true and otherwise appends; it notifies the list view
	 * itself, so callers need not.
	 */
	public void updateData(boolean clear, ArrayList<IndexResponse.ExpertInfo> adds) {
		if (clear) {
			items.clear();
		}
		
		if (adds != null) {
			items.addAll(adds);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexExpertViewHolder holder;
		if (convertView == null) {
			holder = new IndexExpertViewHolder(this);
			convertView = inflater.inflate(R.layout.main_index_expert_item, parent, false);
			holder.coverImage = (SelectableRoundedImageView) convertView.findViewById(R.id.index_expert_cover);
			holder.nameText = (TextView) convertView.findViewById(R.id.index_expert_name);
			holder.introText = (TextView) convertView.findViewById(R.id.index_expert_intro);
			holder.unitText = (TextView) convertView.findViewById(R.id.index_expert_unit);
			holder.postText = (TextView) convertView.findViewById(R.id.index_expert_post);
			holder.titleText = (TextView) convertView.findViewById(R.id.index_expert_title);
			holder.topicText = (TextView) convertView.findViewById(R.id.index_expert_topic);
			holder.unitLabel = (TextView) convertView.findViewById(R.id.index_expert_unit_tag);
			holder.postLabel = (TextView) convertView.findViewById(R.id.index_expert_post_tag);
			convertView.setTag(holder);
		} else {
			holder = (IndexExpertViewHolder) convertView.getTag();
		}
		IndexResponse.ExpertInfo item = (IndexResponse.ExpertInfo) getItem(position);
		if (item != null) {
			// The cover spans the screen width minus 20 dp at a 16:9 ratio. For example, a 1080 px
			// screen where 20 dp is 60 px gives 1020 by 573 px, with the height truncated by
			// integer division.
			ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
			lp.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(20.0F);
			lp.height = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(20.0F)) * 9 / 16;
			
			holder.coverImage.setLayoutParams(lp);
			// Rounds two corners by 5 dp and leaves the other two square.
			holder.coverImage.setCornerRadiiDP(5f, 5f, 0f, 0f);
			
			if (!TextUtils.isEmpty(item.pubPhoto)) {
				ImageLoaderManager.getInstance().display(item.pubPhoto, holder.coverImage);
			} else {
				// The default cover replaces any image left over from a recycled row.
				holder.coverImage.setImageResource(R.drawable.cover_default);
			}
			if (!TextUtils.isEmpty(item.showName)) {
				holder.nameText.setText(item.showName);
			} else if (!TextUtils.isEmpty(item.userId)) {
				holder.nameText.setText(item.userId);
			} else {
				holder.nameText.setText("");
			}
			if (!TextUtils.isEmpty(item.introduction)) {
				holder.introText.setText(item.introduction);
			} else {
				holder.introText.setText("");
			}
			
			// The unit and the separator label after it are shown or hidden together, so the line
			// collapses when the unit is missing.
			if (!TextUtils.isEmpty(item.unit)) {
				holder.unitText.setText(item.unit);
				holder.unitText.setVisibility(View.VISIBLE);
				holder.unitLabel.setVisibility(View.VISIBLE);
			} else {
				holder.unitLabel.setVisibility(View.GONE);
				holder.unitText.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(item.post)) {
				holder.postText.setText(item.post);
				holder.postText.setVisibility(View.VISIBLE);
				holder.postLabel.setVisibility(View.VISIBLE);
			} else {
				holder.postText.setVisibility(View.GONE);
				holder.postLabel.setVisibility(View.GONE);
			}
			
			// This block must run after the post block. It hides postLabel again when the title is
			// missing, so the separator after the post shows only when both post and title exist.
			if (!TextUtils.isEmpty(item.title)) {
				holder.titleText.setText(item.title);
				holder.titleText.setVisibility(View.VISIBLE);
			} else {
				holder.titleText.setVisibility(View.GONE);
				holder.postLabel.setVisibility(View.GONE);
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
