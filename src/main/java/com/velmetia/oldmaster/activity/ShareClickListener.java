/*
 * On click, shares the invite with the session's display name prefixed to the share title. An
 * empty or null name opens the activity's name dialog instead.
 */
package com.velmetia.oldmaster.activity;

import android.text.TextUtils;
import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ShareUtils;
import com.velmetia.oldmaster.utils.UserSession;

class ShareClickListener implements View.OnClickListener {
	
	final ShareActivity activity;

	ShareClickListener(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(UserSession.getShowName())) {
			activity.showNameDialog();
		} else {
		ShareUtils.shareSimple(activity,
				UserSession.getShowName()
						+ activity.getString(R.string.share_title),
				activity.getString(R.string.share_content), activity.shareUrl,
				activity.shareImageUrl);
		}
	}
}
