package com.velmetia.oldmaster.dialog;

/**
 * Description:输入弹窗回调
 * <p>
 */
public interface OnInputListener {
	/**
	 * 输入回调
	 * <p>
	 * @param input
	 */
	void onInput(String input);
}
