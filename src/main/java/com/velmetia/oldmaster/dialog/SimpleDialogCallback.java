/*
 * Callback that SimpleDialog runs after its confirm button has dismissed it.
 */
package com.velmetia.oldmaster.dialog;

public interface SimpleDialogCallback {
	void click();
}
