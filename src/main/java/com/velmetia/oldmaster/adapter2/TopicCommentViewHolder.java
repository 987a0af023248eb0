/*
 * Holds the avatar, name, comment-text and topic-title views of one comment row, along with the
 * TopicCommentAdapter that created it. The adapter reference is fixed at construction, while the
 * view fields start null until package code assigns them.
 */
package com.velmetia.oldmaster.adapter2;

import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

/**
 * {@linkplain TopicCommentAdapter}专用，评论视图持有。
 *
 */
class TopicCommentViewHolder {
	
    /**
     * 所属适配器
     */
    final TopicCommentAdapter           adapter;
    
    /**
     * 头像
     */
    CircleImageView                     avatar;
    
    /**
     * 姓名
     */
    TextView                            nameView;
    
    /**
     * 评论内容
     */
    TextView                            contentView;
    
    /**
     * 话题名
     */
    TextView                            topicTitleView;

    
    /**
     * @param adapter 所属适配器
     */
    TopicCommentViewHolder(TopicCommentAdapter adapter) {
        this.adapter = adapter;
    }
    
}
