package com.velmetia.oldmaster.activity.becomemaster;

import com.velmetia.oldmaster.view.SwitchListener;

/**
 * A completed slide gesture closes the welcome screen.
 */
class WellcomeSlideListener implements SwitchListener {
	final WellcomeActivity activity;

	WellcomeSlideListener(WellcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitched() {
		this.activity.finish();
	}

}
