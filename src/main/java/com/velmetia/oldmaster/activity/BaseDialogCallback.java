package com.velmetia.oldmaster.activity;

import com.velmetia.oldmaster.view.SwitchListener;

class BaseDialogCallback implements SwitchListener {
	
	final BaseActivity activity;
	
	BaseDialogCallback(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitched() {
		activity.finish();
	}
}
