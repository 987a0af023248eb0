/*
 * Dialog with one text field whose confirm button sends the trimmed text to an OnChoiceListener in
 * a Bundle under the key "name". Neither button dismisses the dialog, so the listener decides when
 * to close it. Its views are built in onCreate.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.callback.OnChoiceListener;
import com.velmetia.oldmaster.utils.ToastUtil;

/**
 * Description:输入弹窗
 * <p>
 */
public class InputDialog extends BaseDialog implements View.OnClickListener {
	private EditText inputView;
	private TextView cancelButton;
	private TextView confirmButton;
	/**
	 * May be null; then both buttons ignore clicks, and the empty-input toast is not shown either.
	 */
	OnChoiceListener listener;
	private Context context;

	public InputDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null, false);
		setContentView(view);
		inputView = (EditText) view.findViewById(R.id.dialog_input_view);
		cancelButton = (TextView) view.findViewById(R.id.dialog_input_cancel);
		confirmButton = (TextView) view.findViewById(R.id.dialog_input_confirm);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 设置回调
	 * <p>
	 * @param listener
	 */
	public void setListener(OnChoiceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_input_cancel:
			if (listener != null) {
				listener.onCancel();
			}
			break;
		case R.id.dialog_input_confirm:
			if (listener != null) {
				// Trimmed first, so input made only of spaces counts as empty and shows the toast
				// instead of calling onConfirm.
				String content = inputView.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showToast(R.string.toast_input_empty);
				} else {
					// Receivers read the text from the "name" key of this new Bundle.
					Bundle bundle = new Bundle();
					bundle.putString("name", content);
					listener.onConfirm(bundle);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
