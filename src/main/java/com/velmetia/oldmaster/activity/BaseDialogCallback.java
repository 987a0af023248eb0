package com.velmetia.oldmaster.activity;

import com.velmetia.oldmaster.view.OnSildingFinishListener;

class BaseDialogCallback implements OnSildingFinishListener {
	
	final BaseActivity activity;
	
	BaseDialogCallback(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish() {
		activity.finish();
	}
}
