/*
 * Handles the share screen's name dialog. Both buttons dismiss the activity's dialog, and confirm
 * then shares the invite with the name from the bundle's "name" key put before the title.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.callback.OnChoiceListener;
import com.velmetia.oldmaster.utils.ShareUtils;

class ShareDialogCallback implements OnChoiceListener {
	
	final ShareActivity activity;

	ShareDialogCallback(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(Bundle data) {
		// The name is used as given; a missing key makes getString return null, which concatenates
		// as the text null.
		String shownName = data.getString("name");
		activity.shareDialog.dismiss();
		ShareUtils.shareSimple(activity,
				shownName + activity.getString(R.string.share_title),
				activity.getString(R.string.share_content), activity.shareUrl,
				activity.shareImageUrl);
	}

	@Override
	public void onCancel() {
		activity.shareDialog.dismiss();
	}
}
