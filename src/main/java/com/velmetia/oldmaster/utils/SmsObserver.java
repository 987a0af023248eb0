/*
 * Content observer that, on any change, reads the newest unread inbox SMS. If the body contains
 * all three fixed marker strings, the six characters after the code label are copied into the
 * EditText.
 */
package com.velmetia.oldmaster.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

public class SmsObserver extends ContentObserver {

	private Activity context = null;
	private String lastCode = "";
	private EditText editText = null;
	public SmsObserver(Activity activity, Handler handler, EditText editText) {
		super(handler);
		this.context = activity;
		this.editText = editText;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		final String SMS_URI_INBOX = "content://sms/inbox";

		String[] projection = { "_id", "address", "body", "read" };
		String selection = "read=?";
		String[] selectionArgs = { "0" };
		String sortOrder = "date desc";
		// managedQuery ties the cursor to the activity's lifecycle. Only unread rows are selected,
		// newest first, so the first row is the latest message.
		Cursor cur = context.managedQuery(Uri.parse(SMS_URI_INBOX), projection, selection, selectionArgs, sortOrder);

		if (cur != null) {
			cur.moveToFirst();
			if (cur.moveToFirst()) {
				String smsbody = cur.getString(cur.getColumnIndex("body"));
				if (!TextUtils.isEmpty(smsbody) && smsbody.contains("验证码") && smsbody.contains("示例平台") && smsbody.contains("老师傅")) {
					Logger.debug("SMSContent", "onChange sms received");
					
					// 验证码紧跟在"验证码："或"验证码:"之后，取6位
					int index = smsbody.indexOf("验证码：");
					// The full-width colon is tried first, then the ASCII colon.
					if (index < 0) {
						index = smsbody.indexOf("验证码:");
					}					
					if (index >= 0) {						
						// The label plus its colon is four characters, so the code spans index+4
						// to index+10; a label found at 12 gives substring(16, 22).
						int startIndex = index + 4;
						int endIndex = index + 10;
						lastCode =  smsbody.substring(startIndex, endIndex);
						editText.setText(lastCode);
					}
				}
			}
		}

	}

}
