/*
 * Feedback screen. The title bar action calls onSubtitleClick, which trims the typed text. Empty
 * input gets a toast; otherwise an HttpProtocolTask to addFeedbackUrl is built with the text as
 * "content". That task is created through TaskUtil.startTask with ResponseFinishCallback and
 * registered with addThread.
 */
package com.velmetia.oldmaster.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.util.HashMap;

/**
 * 意见反馈
 * 
 */
public class ResponseActivity extends BaseActivity {
	
	private EditText contentInput;

	/**
	 * 提交意见
	 */
	private void submitFeedback(String feedbackContent) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", feedbackContent);
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.addFeedbackUrl);
		task.setResponseClass(BaseResponse.class);
		task.setParams(params);
		TaskThread taskThread = TaskUtil.startTask(task, new ResponseFinishCallback(this));
		addThread(taskThread);
	}

	@Override
	protected void onSubtitleClick() {
		// Trimming first means input made only of spaces counts as empty.
		String content = contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(R.string.response_activity_input_error);
		} else {
			submitFeedback(content);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentWithBar(R.string.title_setting_response, 
						R.layout.activity_response, 
						R.string.btn_send, 
						true, 
						R.id.iv_global_actionbar_image);
		
		// Must come after setContentWithBar, which is given the activity_response layout that
		// holds this field.
		contentInput = (EditText) findViewById(R.id.etxt_response_content);
	}
	
}
