package com.velmetia.oldmaster.utils;

/**
 * Receives the 1-based position of the tapped row, in addItem order.
 */
public interface OnSheetItemClickListener {
	void onItemClick(int position);
}
