/*
 * Callback interface for a retry request; it takes no arguments.
 */
package com.velmetia.oldmaster.dialog;

public interface OnRetryListener {
	public void onRetry();
}
