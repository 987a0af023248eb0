/*
 * Closes WellcomeActivity when its sliding layout reports a completed slide, giving a
 * swipe-to-dismiss alongside the close control.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import com.velmetia.oldmaster.view.OnSildingFinishListener;

class WellcomeSlideListener implements OnSildingFinishListener {
	final WellcomeActivity activity;

	WellcomeSlideListener(WellcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish() {
		this.activity.finish();
	}

}
