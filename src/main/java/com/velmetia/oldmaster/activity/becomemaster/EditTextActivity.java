/*
 * Lets the user edit one piece of text and returns it. The title, hint and starting text come from
 * the intent; with no title or no hint the activity finishes at once. The save subtitle returns
 * the trimmed text as RESULT_OK under the string key, and refuses empty text or text over 500
 * characters with a toast.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.utils.DisplayUtils;
import com.velmetia.oldmaster.utils.ToastUtil;

public class EditTextActivity extends BaseActivity {

	EditText editText;
	TextView lengthText;
	private String title;
	private String hint;
	private String initialText;

	/**
	 * Binds the views and sets up the character counter.
	 */
	private void initViews() {
		editText = (EditText) findViewById(R.id.description);
		lengthText = (TextView) findViewById(R.id.text_desLength);

		editText.setHint(hint);
		editText.setText(initialText);

		
		// The counter starts at the length of the starting text, or at 0 when none was passed.
		if (initialText != null) {
			lengthText.setText(initialText.length() + "");
		} else {
			lengthText.setText("0");
		}
		

		ViewGroup.LayoutParams lp;

		lp = editText.getLayoutParams();

		// The edit box takes half the screen height; integer division drops any remainder, so a
		// height of 1921 gives 960.
		lp.height = DisplayUtils.getScreenHeight(this) / 2;

		editText.setLayoutParams(lp);
		

		editText.addTextChangedListener(new CharCountWatcher(this));
	}

	@Override
	protected void onSubtitleClick() {
		String text = editText.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastUtil.showToast(R.string.toast_hint_error);
		} else {
			// Length is counted after trimming, so leading and trailing spaces do not count toward
			// the 500 limit.
			if (text.length()>=0&&text.length()<=500) {
			Intent intent = new Intent();
			intent.putExtra("com.velmetia.oldmaster.string", text);
			setResult(Activity.RESULT_OK, intent);
			finish();
			}else{
				ToastUtil.showToast(R.string.error_address_detail_toolong);
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		title = intent.getStringExtra("com.velmetia.oldmaster.title");
		hint = intent.getStringExtra("com.velmetia.oldmaster.hint");
		initialText = intent.getStringExtra("com.velmetia.oldmaster.text");

		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(hint)) {
			finish();
		} else {
			setTitleBarWithSubtitle(title, R.layout.activity_edittxt,
					getString(R.string.text_save), true,
					R.id.ll_root_view);
			initViews();
		}
	}

}
