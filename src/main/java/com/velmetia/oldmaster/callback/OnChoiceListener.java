package com.velmetia.oldmaster.callback;

import android.os.Bundle;

/**
 * Description:通用双选回调
 * <p>
 */
public interface OnChoiceListener {
	/**
	 * 确定按钮点击处理
	 * <p>
	 * 
	 * @param bundle
	 */
	void onConfirm(Bundle bundle);

	/**
	 * 取消按钮点击处理
	 * <p>
	 */
	void onCancel();

}
