/*
 * Callback receiving a topic's reason string and the clicked reason view.
 */
package com.velmetia.oldmaster.topic;

import android.view.View;

public interface OnReasonClickListener {
	void onReasonClick(String reason, View view);
}
