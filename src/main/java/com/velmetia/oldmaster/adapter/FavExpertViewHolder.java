/*
 * Caches the child views of one expert_list_item row for FavExpertListAdapter; here titleText
 * shows the combined unit and title.
 */
package com.velmetia.oldmaster.adapter;

import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

class FavExpertViewHolder {
	final FavExpertListAdapter outer;
	
	/**
	 * 头像
	 */
	CircleImageView avatar;
	
	/**
	 * 想看人数
	 */
	TextView wantSeeText;
	
	/**
	 * 姓名
	 */
	TextView nameText;
	
	/**
	 * 单位/职称
	 */
	TextView titleText;
	
	/**
	 * 个人简介
	 */
	TextView introText;
	
	/**
	 * 想问话题
	 */
	TextView topicText;
	
	FavExpertViewHolder(FavExpertListAdapter adapter) {
		outer = adapter;
	}
}
