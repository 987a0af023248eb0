package com.velmetia.oldmaster.utils;

/**
 * Receives the 1-based position of the tapped row, in addSheetItem order.
 */
public interface OnSheetItemClickListener {
	void onItemClick(int position);
}
