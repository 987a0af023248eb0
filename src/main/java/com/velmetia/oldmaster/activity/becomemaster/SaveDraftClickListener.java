package com.velmetia.oldmaster.activity.becomemaster;

import android.view.View;

/**
 * Forwards the click to validateCurrentStep on the owning activity.
 */
class ApproveClickListener implements View.OnClickListener {

	final BecomeMasterActivity activity;

	ApproveClickListener(BecomeMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.validateCurrentStep();
	}

}
