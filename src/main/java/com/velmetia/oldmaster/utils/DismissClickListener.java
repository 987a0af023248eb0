/*
 * Click handler that dismisses the sheet's dialog without invoking any row callback.
 */
package com.velmetia.oldmaster.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ActionSheetDialog dialog;

	DismissClickListener(ActionSheetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dialog.dismiss();
	}
}
