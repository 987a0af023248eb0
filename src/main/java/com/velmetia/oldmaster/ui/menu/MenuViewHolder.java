package com.velmetia.oldmaster.ui.menu;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a menu row's title, subtitle and icon views and is stored as the row's tag.
 */
class MenuViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	final MenuAdapter owner;

	MenuViewHolder(MenuAdapter adapter) {
		owner = adapter;
	}
}
