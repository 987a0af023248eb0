/*
 * Timer task that, on each run on the Timer thread, posts an empty message to the activity's
 * handler, which does the UI update.
 */
package com.velmetia.oldmaster.activity.setting;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final ModifyMobileActivity activity;
	
	CountdownTask(ModifyMobileActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
