/*
 * Receives InputConfirmDialog's raw text when its negative view is clicked.
 */
package com.velmetia.oldmaster.dialog;

/**
 * Description:输入确定回调
 * <p>
 */
public interface OnInputConfirmListener {
	void onInputConfirm(String input);
}
