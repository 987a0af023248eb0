// Stand-in for the QR scanner module's com.wx.zxing.activity.CaptureActivity. There is no camera
// here: the code to "scan" is typed into a text field in place of a camera picture and its
// decoding. On 确定 it checks the meeting in, as the app's scanner does: the code goes to
// ApiEndpoints.scanQrCodeUrl (field qrCode) through the app's own task. A refusal is shown the way
// the app shows errors and the scanner stays open; on success it finishes, so the screen that
// opened it reloads.
package com.wx.zxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import java.util.HashMap;

public class CaptureActivity extends BaseActivity {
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
				checkIn(codeInput.getText().toString());
			}
		});
		root.addView(okButton);
		setContentView(root);
	}

	void checkIn(String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qrCode", code);
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.scanQrCodeUrl);
		task.setParams(params);
		task.setResponseClass(BaseResponse.class);
		TaskUtil.TaskThread thread = TaskUtil.startTask(task, new TaskCallback() {
			@Override
			public void onComplete(int resultCode, KyException exception, Bundle extras) {
				cancelLoading();
				if (resultCode == 1) {
					finish();
				} else {
					showError(resultCode, exception);
				}
			}
		});
		runTask(thread);
		addThread(thread);
	}
}
