/*
 * Receives the keyword string the user picked from the popup list.
 */
package com.velmetia.oldmaster.view;

public interface OnKeywordClickListener {
	void onKeywordClick(String keyword);
}
