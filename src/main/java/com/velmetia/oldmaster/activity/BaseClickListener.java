/*
 * Routes clicks from the shared title and loading views to activity hooks. The back icon calls
 * goBack, and each of the three loading buttons calls its own hook; clicks on any other view id
 * are ignored.
 */
package com.velmetia.oldmaster.activity;

import android.view.View;

import com.velmetia.oldmaster.R;

class BaseClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	BaseClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_title_back_icon:
			activity.goBack();
			break;
		case R.id.common_loading_stand_button:
			activity.onSubtitleClick();
			break;
		case R.id.common_loading_retry_button:
			activity.onBottomBarClick();
			break;
		case R.id.common_loading_cancel_button:
			activity.onRightIconClick();
			break;
		}
	}
}
