/*
 * Row click handler that reports its fixed 1-based position to the row callback and then dismisses
 * the sheet.
 */
package com.velmetia.oldmaster.utils;

import android.view.View;

class SheetItemClickListener implements View.OnClickListener {
	final ActionSheetDialog dialog;
	final OnSheetItemClickListener callback;
	final int position;

	SheetItemClickListener(ActionSheetDialog dialog,
			OnSheetItemClickListener callback, int position) {
		this.dialog = dialog;
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss; if it is null, this line throws and the sheet stays
		// open.
		this.callback.onItemClick(position);
		this.dialog.dialog.dismiss();
	}
}
