package com.velmetia.oldmaster.callback;

/**
 * 关闭回调
 */
public interface OnCloseListener {
	/**
	 * 关闭
	 * <p>
	 */
	void onClose();
}
