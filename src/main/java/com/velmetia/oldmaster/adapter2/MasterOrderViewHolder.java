/*
 * Caches the child views of one order row, including the check icon and the clickable row layout,
 * so a recycled row is rebound without repeated findViewById calls.
 */
package com.velmetia.oldmaster.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

/**
 * MasterOrderAdapter 的 ViewHolder
 */
class MasterOrderViewHolder {
	TextView stateView;
	TextView priceView;
	TextView titleView;
	TextView timeView;
	TextView nameView;
	CircleImageView avatar;
	ImageView selectedIcon;
	LinearLayout row;
	final MasterOrderAdapter owner;

	MasterOrderViewHolder(MasterOrderAdapter adapter) {
		owner = adapter;
	}
}
