/*
 * Receives the JPush result of setting the push alias to empty during logout, and only logs it.
 * Code 0 gives one debug message and any other code gives another, both under the owning
 * activity's log tag.
 */
package com.velmetia.oldmaster.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.velmetia.oldmaster.utils.Logger;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {

	final LogoutDialogListener clickHandler;

	AliasResultCallback(final LogoutDialogListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		if (code == 0) {
			Logger.debug(clickHandler.activity.logTag, "别名设置成功");
		} else {
			Logger.debug(clickHandler.activity.logTag, "别名设置失败");
		}
	}
}
