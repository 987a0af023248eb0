/*
 * Lets the back key abort a running operation while a dialog is shown: it hides the loading
 * indicator and interrupts the activity's work thread, unless that thread is absent or already
 * interrupted.
 */
package com.velmetia.oldmaster.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BaseBackKeyListener implements DialogInterface.OnKeyListener {

	final BaseActivity activity;

	BaseBackKeyListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.cancelLoading();
			if (activity.workThread != null && !activity.workThread.wasInterrupted()) {
				activity.workThread.interrupt();
			}
			// Back is consumed here; every other key returns false and keeps its default handling.
			result = true;
		}
		return result;
	}

}
