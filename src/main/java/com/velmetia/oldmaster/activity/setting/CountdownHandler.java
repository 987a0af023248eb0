/*
 * Runs each countdown tick on the handler's thread and updates the send button from the shared
 * countdownSeconds counter.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.velmetia.oldmaster.R;

class CountdownHandler extends Handler {
	final ModifyMobileActivity activity;
	
	CountdownHandler(ModifyMobileActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.sendButton.setText(String.format(
				activity.getString(R.string.captcha_send_countdown),
				activity.countdownSeconds));
		// The value is shown before it is decremented, so the tick that shows 0 drops it to -1 and
		// resets.
		activity.countdownSeconds--;
		if (activity.countdownSeconds < 0) {
			activity.resetCountdown();
		}
	}
}
