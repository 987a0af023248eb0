/*
 * Finishes the held activity as soon as the sliding layout reports that the finish gesture has
 * completed.
 */
package com.velmetia.oldmaster.activity;

import com.velmetia.oldmaster.view.OnSildingFinishListener;

class BaseSwipeFinishListener implements OnSildingFinishListener {
	
	final BaseActivity activity;
	
	BaseSwipeFinishListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish() {
		activity.finish();
	}
}
