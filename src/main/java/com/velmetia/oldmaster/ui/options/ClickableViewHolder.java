/*
 * Finds a row's itemTitle and itemIcon views once, when the row is created. Any layoutId given to
 * ClickableOptionAdapter must contain both ids; otherwise findViewById returns null and binding
 * throws NullPointerException.
 */
package com.velmetia.oldmaster.ui.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

/**
 * 定义类定义下拉列表的View
 * 单个item的view.包括:
 * 一个item的名称:label
 * 一个item的图标 
 *
 */
final class ClickableViewHolder {
    public TextView titleView;
    public ImageView iconView;
	final ClickableOptionAdapter owner;
	
	public ClickableViewHolder(ClickableOptionAdapter adapter, View v) {
		owner = adapter;
        titleView = (TextView) v.findViewById(R.id.itemTitle);
        iconView = (ImageView) v.findViewById(R.id.itemIcon);
    }
}
