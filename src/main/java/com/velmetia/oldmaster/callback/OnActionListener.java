package com.velmetia.oldmaster.callback;

import android.os.Bundle;

/**
 * Callback for a numbered action with its data, plus a request to go back.
 */
public interface OnActionListener {
	void onAction(int action, Bundle data);

	void onBack();
}
