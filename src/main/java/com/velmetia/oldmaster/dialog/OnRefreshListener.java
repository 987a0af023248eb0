/*
 * Callback interface for a refresh request; it takes no arguments.
 */
package com.velmetia.oldmaster.dialog;

public interface OnRefreshListener {
	public void onRefresh();
}
