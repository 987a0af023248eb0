package com.velmetia.oldmaster.dialog;

/**
 * Description:弹窗选择项回调
 * <p>
 */
public interface OnItemSelectedListener {
	/**
	 * 选择项回调
	 * <p>
	 * @param position
	 * @param content
	 */
	void onItemSelected(int position,String content);
}
