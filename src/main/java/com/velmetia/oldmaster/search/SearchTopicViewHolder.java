/*
 * Holds the avatar, expert-name, keyword and content views of one topic search row.
 * SearchTopicAdapter fills them after inflation and keeps the holder in the row's tag, so recycled
 * rows reuse the lookups.
 */
package com.velmetia.oldmaster.search;

import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

/**
 * 搜索话题结果条目视图持有
 * 
 */
class SearchTopicViewHolder{

    /**
     * 所属适配器
     */
    final SearchTopicAdapter  adapter;
    
    /**
     * 头像
     */
    CircleImageView                    avatar;
    
    /**
     * 专家姓名
     */
    TextView                       showNameView;
    
    /**
     * 搜索关键词
     */
    TextView                       searchWordView;
    
    /**
     * 话题内容
     */
    TextView                       topicContentView;
    
    
    /**
     * @param adapter 所属适配器
     */
    SearchTopicViewHolder(SearchTopicAdapter adapter) {
        this.adapter = adapter;
    }
}
