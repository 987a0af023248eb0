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

	EditText p;
	TextView q;
	private String title4;
	private String s;
	private String t;

	/**
	 * Binds the views and sets up the character counter.
	 */
	private void gotoLogin() {
		p = (EditText) findViewById(R.id.description);
		q = (TextView) findViewById(R.id.text_desLength);

		p.setHint(s);
		p.setText(t);

		
		// The counter starts at the prefilled text's length, or 0 when no text was passed.
		if (t != null) {
			q.setText(t.length() + "");
		} else {
			q.setText("0");
		}
		

		ViewGroup.LayoutParams lp;

		lp = p.getLayoutParams();

		// The editor takes half the screen height. For example, a 1920-pixel screen gives 960.
		lp.height = DisplayUtils.getScreenHeight(this) / 2;

		p.setLayoutParams(lp);
		

		p.addTextChangedListener(new CharCountWatcher(this));
	}

	@Override
	protected void onSubtitleClick() {
		String text = p.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastUtil.showToast(R.string.toast_hint_error);
		} else {
			// Trimmed text of 1 to 500 characters is returned. Longer text shows a toast and keeps
			// the screen open.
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
		title4 = intent.getStringExtra("com.velmetia.oldmaster.title");
		s = intent.getStringExtra("com.velmetia.oldmaster.hint");
		t = intent.getStringExtra("com.velmetia.oldmaster.text");

		// Both title and hint are required. Without either, the screen closes at once and returns
		// no result.
		if (TextUtils.isEmpty(title4) || TextUtils.isEmpty(s)) {
			finish();
		} else {
			setTitleBarWithSubtitle(title4, R.layout.activity_edittxt,
					getString(R.string.text_save), true,
					R.id.ll_root_view);
			gotoLogin();
		}
	}

}
