package com.velmetia.oldmaster.dialog;

/**
 * Description:确定弹窗
 * <p>
 */
public interface OnConfirmCallback {

	/**
	 * 确定按钮点击回调
	 * <p>
	 */
	void onConfirm();
}
