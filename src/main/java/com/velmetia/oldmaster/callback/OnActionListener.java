package com.velmetia.oldmaster.callback;

import android.os.Bundle;

/**
 * Callback for a numbered action with its data, plus a login request.
 */
public interface OnActionListener {
	void onAction(int action, Bundle data);

	void gotoLogin();
}
