/*
 * Base Dialog that applies the app's custom dialog style; the dialog classes in this package
 * extend it.
 */
package com.velmetia.oldmaster.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velmetia.oldmaster.R;

/**
 * 弹窗基类
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.custom_dialog_style);
	}

}
