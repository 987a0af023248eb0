/*
 * Shows short toasts in a custom layout through the application context, so callers need no
 * Activity.
 */
package com.velmetia.oldmaster.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.app.MyApplication;

public class ToastUtil{

	public static void showToast(int stringId) {
		showToastView(MyApplication.getInstance().getString(stringId));
	}
	
	public static void showToast(CharSequence msg) {
		showToastView(msg);
	}
	
	private static void showToastView(CharSequence msg) {
		// A null message is replaced with empty text.
		msg = (msg == null) ? "" : msg;
		// makeText here only supplies the duration; its default view is replaced by the inflated
		// layout before show().
		Toast toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
		
		LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
		View layout = inflater.inflate(R.layout.view_toast, null, false);  
	  
		TextView text = (TextView) layout.findViewById(R.id.toast_msg);
	    text.setText(msg);
	  
	    toast.setView(layout);
	    toast.show();  
	}
}
