/*
 * Each instance belongs to one row's position and icon. A click hides the adapter's current icon,
 * shows this one, and writes both back to the adapter.
 */
package com.velmetia.oldmaster.ui.options;

import android.view.View;
import android.widget.ImageView;

/**
 * 点击某一项时，隐藏之前的选中图标并显示当前项的选中图标
 * 
 */
class OptionClickListener implements View.OnClickListener {
	final ClickableOptionAdapter owner;

	int position;
	ImageView selectedView;

	public OptionClickListener(ClickableOptionAdapter adapter, int pos, ImageView view) {
		owner = adapter;
		position = pos;
		selectedView = view;
	}

	@Override
	public void onClick(View v) {
		// selectedView stays null until a selected row has been bound or clicked.
		if (owner.selectedView != null) {
			owner.selectedView.setVisibility(View.INVISIBLE);
		}
		selectedView.setVisibility(View.VISIBLE);
		owner.selectedView = selectedView;
		owner.selectedPosition = position;
	}

}
