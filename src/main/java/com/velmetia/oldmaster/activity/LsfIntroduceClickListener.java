/*
 * On click, passes the text currently shown on the activity's dial button to its dialNumber
 * method.
 */
package com.velmetia.oldmaster.activity;

import android.view.View;

class LsfIntroduceClickListener implements View.OnClickListener {
	
	final LSFIntroduceActivity activity;

	LsfIntroduceClickListener(final LSFIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialNumber(activity.dialButton.getText().toString());
	}
}
