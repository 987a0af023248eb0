package com.velmetia.oldmaster.callback;

import android.os.Bundle;

/**
 * Description: 通用提交回调
 * <p>
 */
public interface OnSubmitListener {

	/**
	 * 提交数据
	 * <p>
	 * 
	 * @param bundle
	 */
	void onSubmit(Bundle bundle);
}
