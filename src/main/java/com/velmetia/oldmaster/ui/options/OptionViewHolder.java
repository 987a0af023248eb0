/*
 * Looks up a row's itemTitle and itemIcon views once, at inflation. The layout given to
 * OptionAdapter must contain both ids, or binding throws NullPointerException.
 */
package com.velmetia.oldmaster.ui.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

/**
 * 定义类定义下拉列表的View 单个item的view.包括: 一个item的名称:label 一个item的图标
 * 
 */
final class OptionViewHolder {
    public TextView titleView;
    public ImageView iconView;
    final OptionAdapter owner;
    
    public OptionViewHolder(OptionAdapter adapter, View v) {
    	owner = adapter;
        titleView = (TextView) v.findViewById(R.id.itemTitle);
        iconView = (ImageView) v.findViewById(R.id.itemIcon);
    }
}
