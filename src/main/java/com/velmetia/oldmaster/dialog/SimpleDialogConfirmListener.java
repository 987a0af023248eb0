/*
 * Confirm handler for SimpleDialog: it dismisses first and then runs the callback, but only when a
 * callback is set.
 */
package com.velmetia.oldmaster.dialog;

import android.view.View;

class SimpleDialogConfirmListener implements android.view.View.OnClickListener {

	SimpleDialogConfirmListener(SimpleDialog simpledialog) {
		dialog = simpledialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.callback != null) {
			dialog.dismiss();
			dialog.callback.click();
		}
	}

	final SimpleDialog dialog;
}
