/*
 * Click listener bound to one BecomeMasterActivity. The clicked view is ignored, so the same
 * instance can serve any number of views.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.view.View;

/**
 * Forwards the click to saveDraft on the owning activity.
 */
class SaveDraftClickListener implements View.OnClickListener {

	final BecomeMasterActivity activity;

	SaveDraftClickListener(BecomeMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.saveDraft();
	}

}
