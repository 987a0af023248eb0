/*
 * Backs the topic list of search results. refreshItems replaces or appends entries and notifies
 * the list. getView binds each SearchTopicInfo into a recycled row through a SearchTopicViewHolder
 * and gives each row a TopicClickListener. The package-visible context and lastClickTime let those
 * listeners start the topic detail screen and share a one-second click guard.
 */
package com.velmetia.oldmaster.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.SearchTopicResponse.SearchTopicInfo;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;

/**
 * 搜索结果——话题列表视图适配器
 * 
 */
public class SearchTopicAdapter extends BaseAdapter {
    public ArrayList<SearchTopicInfo> items = new ArrayList<SearchTopicInfo>();
    Context                           context;
    long lastClickTime = 0;

    /**
     * 视图构建器
     */
    private LayoutInflater            inflater;

    public SearchTopicAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * With isRefresh true, the old results are dropped before adding; with false, the new page is
     * appended. A null list adds nothing, but the list is still notified.
     */
    public void refreshItems(boolean isRefresh,
            ArrayList<SearchTopicInfo> datas) {
        if (isRefresh) {
            this.items.clear();
        }

        if (datas != null) {
            this.items.addAll(datas);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SearchTopicViewHolder holder = null;
        if (convertView == null) {
            holder = new SearchTopicViewHolder(this);
            convertView = inflater.inflate(R.layout.listview_item_search_topic,
                    viewGroup, false);

            holder.searchWordView = (TextView) convertView
                    .findViewById(R.id.search_word_text);
            holder.topicContentView = (TextView) convertView
                    .findViewById(R.id.topic_content_text);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.topic_avatar);
            holder.showNameView = (TextView) convertView
                    .findViewById(R.id.topic_show_name);

            convertView.setTag(holder);
        } else {
            holder = (SearchTopicViewHolder) convertView.getTag();
        }

        SearchTopicInfo searchTopic = (SearchTopicInfo) getItem(i);
        if (searchTopic != null) {

            // 头像
            if (!TextUtils.isEmpty(searchTopic.facePhoto)) {
                ImageLoaderManager.getInstance().displayFallback(
                        searchTopic.facePhoto, holder.avatar);
            } else {
                // Id 0 clears a recycled avatar when the topic has no photo.
                holder.avatar.setImageResource(0);
            }

            // 搜索关键词
            holder.searchWordView.setText(Html.fromHtml(searchTopic.searchWord));

            // 专家名称
            holder.showNameView.setText(searchTopic.showName);

            // 话题内容
            holder.topicContentView.setText(Html.fromHtml(searchTopic.topicContent));

            // The listener is replaced on each bind, so a click follows the topic now shown in the
            // row.
            convertView.setOnClickListener(new TopicClickListener(this,
                    searchTopic));
        }

        return convertView;
    }
}
