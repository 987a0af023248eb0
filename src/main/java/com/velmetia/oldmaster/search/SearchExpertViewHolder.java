/*
 * Holds the avatar, follower-count, name, unit and keyword views of one expert search row.
 * SearchExpertAdapter fills them once after inflation and keeps the holder in the row's tag for
 * reuse, and the adapter reference is fixed at construction.
 */
package com.velmetia.oldmaster.search;

import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

/**
 * 搜索专家结果条目视图持有
 * 
 */
class SearchExpertViewHolder{
	
    /**
     * 所属适配器
     */
    final SearchExpertAdapter  adapter;
    
    /**
     * 头像
     */
    CircleImageView                    avatar;
    
    /**
     * 想看我的人数
     */
    TextView                       wantSeeView;
    
    /**
     * 姓名
     */
    TextView                       nameView;
    
    /**
     * 单位
     */
    TextView                       unitView;
    
    /**
     * 专家关键词
     */
    TextView                       searchWordView;
    
    
    /**
     * @param adapter 所属适配器
     */
    SearchExpertViewHolder(SearchExpertAdapter adapter) {
        this.adapter = adapter;
    }
}
