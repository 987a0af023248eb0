// Stand-in for the QR scanner module's com.wx.zxing.activity.CaptureActivity. There is no camera
// here: the code to "scan" is typed into a text field, and on 确定 it is returned as the result
// (RESULT_OK, extra "result"), as a scan would return the decoded text.
package com.wx.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		codeInput = new EditText(this);
		codeInput.setHint("请输入二维码内容");
		root.addView(codeInput);
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", codeInput.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(okButton);
		setContentView(root);
	}
}
