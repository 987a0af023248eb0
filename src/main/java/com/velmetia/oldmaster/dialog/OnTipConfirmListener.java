/*
 * Callback that TipPopup calls when its close icon or tv_tip_toright view is tapped.
 */
package com.velmetia.oldmaster.dialog;

public interface OnTipConfirmListener {
	void onClose();
}
