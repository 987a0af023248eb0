/*
 * Routes a click on its view to BecomeMasterActivity.submitCurrentStep, carrying no data from the
 * clicked view.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final BecomeMasterActivity activity;

	SubmitClickListener(BecomeMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.submitCurrentStep();
	}

}
