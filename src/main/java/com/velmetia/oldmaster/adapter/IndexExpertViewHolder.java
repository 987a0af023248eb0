/*
 * Caches the child views of one home-page expert card so IndexExpertAdapter can rebind a recycled
 * row, including the two separator labels it toggles next to the unit and the post.
 */
package com.velmetia.oldmaster.adapter;

import android.widget.TextView;

import com.velmetia.oldmaster.view.SelectableRoundedImageView;

class IndexExpertViewHolder {
	final IndexExpertAdapter outer;
	
	/**
	 * 封面图片
	 */
	SelectableRoundedImageView coverImage;
	
	/**
	 * 姓名
	 */
	TextView nameText;
	
	/**
	 * 个人简介
	 */
	TextView introText;
	
	/**
	 * 单位
	 */
	TextView unitText;
	
	/**
	 * 职位
	 */
	TextView postText;
	
	/**
	 * 职称
	 */
	TextView titleText;
	
	/**
	 * 话题标题
	 */
	TextView topicText;
	
	/**
	 * 单位后的分隔标签
	 */
	TextView unitLabel;
	
	/**
	 * 职位后的分隔标签
	 */
	TextView postLabel;
	
	IndexExpertViewHolder(IndexExpertAdapter adapter) {
		outer = adapter;		
	}
}
