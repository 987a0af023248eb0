/*
 * Loads the comments of one topic page by page through the pull-to-refresh base class and draws
 * each comment with the row layout that ExpertCommentAdapter also uses. setTopicId must be called
 * before loading, because onSetRequestParams sends topicId with every request. Each row shows the
 * commenter's avatar, name and text.
 */
package com.velmetia.oldmaster.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.pulltorefresh.view.adapter.MyPullToRefreshAdapter;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseData;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.TopicCommentResponse;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帖子评论列表的适配器
 * 
 * 
 */
public class TopicCommentAdapter extends MyPullToRefreshAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays 0 until setTopicId is called, so a request made earlier asks for topic 0.
	 */
	private int topicId = 0;

	public TopicCommentAdapter(Context context) {
		super(context.getString(R.string.pull_to_refresh_refreshing_label));
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicCommentViewHolder holder = null;
		if (null == convertView) {
			holder = new TopicCommentViewHolder(this);
			// Inflating with a null parent means the layout parameters on the row root in the XML
			// are not applied.
			convertView = inflater.inflate(R.layout.adapter_commentator_item, null, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.showName);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.topicTitleView = (TextView) convertView.findViewById(R.id.topicName);
			convertView.setTag(holder);
		} else {
			holder = (TopicCommentViewHolder) convertView.getTag();
		}

		TopicCommentResponse.TopicComment comment = (TopicCommentResponse.TopicComment) getItem(position);
		if (comment != null) {
			// ExpertCommentAdapter fills topicName in this shared layout. Here it is hidden on
			// every bind, and nothing in this adapter shows it again.
			holder.topicTitleView.setVisibility(View.GONE);
			holder.contentView.setText(comment.content);
			holder.nameView.setText(comment.showName);

			ImageLoaderManager.getInstance().displayFallback(comment.facePhoto, holder.avatar);
		}

		return convertView;
	}

	@Override
	public String onGetUrl() {
		return ApiEndpoints.topicCommentListUrl;
	}

	@Override
	public String onGetPageParameterKey() {
		return "pageIndex";
	}

	@Override
	public Class<? extends BaseResponse> onGetResponseType() {
		return TopicCommentResponse.class;
	}

	@Override
	public ArrayList<? extends BaseData> onRefreshData(BaseResponse response) {
		TopicCommentResponse listResponse = (TopicCommentResponse) response;
		// This returns listResponse.data even when it is null, so a null response and a response
		// with no data both yield null.
		if (listResponse != null) {
			return listResponse.data;
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onSetRequestParams(HashMap<String, String> params) {
		// topicId is sent as a decimal string, "0" when unset, and the page size is fixed at 15.
		params.put("topicId", topicId + "");
		params.put("pageSize", "15");
	}

}
