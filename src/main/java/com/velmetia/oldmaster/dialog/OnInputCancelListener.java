/*
 * Callback for InputConfirmDialog's positive view, called before the dialog dismisses.
 */
package com.velmetia.oldmaster.dialog;

/**
 * Description:输入取消回调
 * <p>
 */
public interface OnInputCancelListener {
	void onCancel();
}
