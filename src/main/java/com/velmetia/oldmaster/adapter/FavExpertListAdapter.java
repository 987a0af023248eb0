/*
 * Shows the user's collected experts in a pull-to-refresh list built on MyPullToRefreshAdapter.
 * The on* overrides give the base class the endpoint, the response type, the page size and the
 * page key, and onRefreshData pulls the rows out of each FavExpertResponse. getView binds each row
 * with the same layout as the plain expert list, and onItemClick opens the expert's detail screen.
 */
package com.velmetia.oldmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.pulltorefresh.view.adapter.MyPullToRefreshAdapter;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseData;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse;
import com.velmetia.oldmaster.task.protocol.data.FavExpertResponse;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：专家列表的ListView适配器
 */
public class FavExpertListAdapter extends MyPullToRefreshAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	public FavExpertListAdapter(Context context) {
		super(context.getString(R.string.empty_str));
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Class<? extends BaseResponse> onGetResponseType() {
		return FavExpertResponse.class;
	}

	@Override
	public ArrayList<? extends BaseData> onRefreshData(BaseResponse response) {
		// The cast requires the reply to have been parsed as the type returned by
		// onGetResponseType.
		FavExpertResponse resp = (FavExpertResponse) response;
		return resp.data;
	}

	@Override
	public void onSetRequestParams(HashMap<String, String> params) {
		// Asks for 15 rows per page.
		params.put("pagesize", "15");
	}

	@Override
	public String onGetUrl() {
		return ApiEndpoints.expertCollectListUrl;
	}
	
	@Override
	public String onGetPageParameterKey() {
		return "pageIndex";
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions are taken to be one ahead of data indexes, so the row clicked at
		// position 1 opens item 0.
		ExpertListResponse.ExpertListInfo item = (ExpertListResponse.ExpertListInfo) getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(context, ExpertDetailActivity.class);
		// The detail screen receives the expert's user id, topic id and display name as extras
		// under these keys.
		intent.putExtra("expertUserId", item.expertUserId);
		intent.putExtra("topicId", item.topicId);
		intent.putExtra("showName", item.showName);
		context.startActivity(intent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		FavExpertViewHolder holder;
		if (convertView == null) {
			holder = new FavExpertViewHolder(this);
			convertView = inflater.inflate(R.layout.expert_list_item, root, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.expert_avatar);
			holder.wantSeeText = (TextView) convertView.findViewById(R.id.expert_want_see);
			holder.nameText = (TextView) convertView.findViewById(R.id.expert_name);
			holder.titleText = (TextView) convertView.findViewById(R.id.expert_title);
			holder.introText = (TextView) convertView.findViewById(R.id.expert_intro);
			holder.topicText = (TextView) convertView.findViewById(R.id.expert_topic_title);
			convertView.setTag(holder);
		} else {
			holder = (FavExpertViewHolder) convertView.getTag();
		}
		ExpertListResponse.ExpertListInfo item = (ExpertListResponse.ExpertListInfo) getItem(position);
		if (item != null) {
			if (!TextUtils.isEmpty(item.facePhoto)) {
				ImageLoaderManager.getInstance().displayFallback(item.facePhoto, holder.avatar);
			} else {
				// Resource 0 clears the image, so a recycled row does not keep another expert's
				// avatar.
				holder.avatar.setImageResource(0);
			}
			if (item.wantSeeNumber != 0) {
				// The count is shown with the 人 suffix, e.g. 12 becomes 12人, and zero shows 0人.
				holder.wantSeeText.setText(String.valueOf(item.wantSeeNumber) + "人");
			} else {
				holder.wantSeeText.setText("0人");
			}
			if (!TextUtils.isEmpty(item.showName)) {
				holder.nameText.setText(item.showName);
			} else if (!TextUtils.isEmpty(item.expertUserId)) {
				holder.nameText.setText(item.expertUserId);
			} else {
				holder.nameText.setText("");
			}
			
			// Unit and title are joined with a slash only when both exist, e.g. unit A and title B
			// give A/B. A title alone is shown by itself, and a unit without a title shows
			// nothing.
			if (!TextUtils.isEmpty(item.unit) && !TextUtils.isEmpty(item.title)) {
				holder.titleText.setText(item.unit + "/" + item.title);
			} else if (!TextUtils.isEmpty(item.title)) {
				holder.titleText.setText(item.title);
			} else {
				holder.titleText.setText("");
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
