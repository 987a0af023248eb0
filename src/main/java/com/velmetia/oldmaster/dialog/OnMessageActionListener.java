/*
 * Callback that MessagePopup calls for both its close icon and its OK button.
 */
package com.velmetia.oldmaster.dialog;

/**
 * 消息弹窗回调
 */
public interface OnMessageActionListener {
	void onOk();
}
