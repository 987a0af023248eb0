/*
 * Caches the title TextView of one TopicListAdapter row; it is stored as the row's tag and reused
 * when the row view is recycled.
 */
package com.velmetia.oldmaster.adapter2;

import android.widget.TextView;

/**
 * {@linkplain TopicListAdapter}的专用话题条目视图持有类
 * 
 */

class TopicViewHolder {
	
    /**
     * 所属适配器
     */
    final TopicListAdapter           adapter;
    
    /**
     * 内容区内容
     */
    TextView                         titleView;
    
    
    /**
     * @param adapter 所属适配器
     */
    TopicViewHolder(TopicListAdapter adapter) {
        this.adapter = adapter;
    }
	
}
