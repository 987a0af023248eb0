/*
 * Keeps one expert-side order row's views, including the iconSelected check and the myrow layout,
 * so reuse skips findViewById.
 */
package com.velmetia.oldmaster.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.view.CircleImageView;

class StudentOrderViewHolder {
	TextView stateView;
	TextView priceView;
	TextView titleView;
	TextView timeView;
	TextView nameView;
	ImageView selectedIcon;
	CircleImageView avatar;
	LinearLayout row;
	final StudentOrderAdapter owner;

	StudentOrderViewHolder(StudentOrderAdapter adapter) {
		owner = adapter;
	}
}
