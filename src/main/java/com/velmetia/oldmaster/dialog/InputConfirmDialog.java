/*
 * Dialog with a title, an input field and two buttons. The texts, hint and colour are stored by
 * setters and copied into the views only when the dialog is first created, so the setters must be
 * called before the first show(); later calls only change the fields. Clicks go to two separate
 * listeners, one that gets the typed text and one that gets a cancel.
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

/**
 * Description: 输入确定弹窗
 * <p>
 */
public class InputConfirmDialog extends BaseDialog implements View.OnClickListener {
	private String title;
	private String hint;
	private String positiveText;
	private String negativeText;
	/**
	 * Zero keeps the layout's text colour; any other value is applied as a colour int.
	 */
	private int positiveTextColor = 0;
	private OnInputConfirmListener confirmListener;
	private OnInputCancelListener cancelListener;
	private TextView titleView;
	private EditText inputView;
	private TextView positiveButton;
	private TextView negativeButton;

	private Context context;

	public InputConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_confirm, null, false);
		setContentView(view);
		titleView = (TextView) view.findViewById(R.id.dialog_input_confirm_title);
		inputView = (EditText) view.findViewById(R.id.dialog_input_confirm_input);
		positiveButton = (TextView) view.findViewById(R.id.dialog_input_confirm_positive);
		negativeButton = (TextView) view.findViewById(R.id.dialog_input_confirm_negative);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);

		titleView.setText(title);
		// A null or empty hint leaves the layout's own hint in place.
		if (!TextUtils.isEmpty(hint)) {
			inputView.setHint(hint);
		}
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		if (positiveTextColor != 0) {
			positiveButton.setTextColor(positiveTextColor);
		}
	}

	/**
	 * 设置弹窗数据
	 * <p>
	 * 
	 * @param title
	 * @param hint
	 * @param positiveText
	 * @param negativeText
	 */
	public void setData(String title, String hint, String positiveText, String negativeText) {
		this.title = title;
		this.hint = hint;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}

	/**
	 * 设置确定文本颜色
	 * <p>
	 * 
	 * @param positiveTextColor
	 */
	public void setPositiveTextColor(int positiveTextColor) {
		this.positiveTextColor = positiveTextColor;
	}

	/**
	 * 设置取消回调
	 * <p>
	 * @param cancelListener
	 */
	public void setCancelListener(OnInputCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * 设置确定回调
	 * <p>
	 * @param confirmListener
	 */
	public void setConfirmListener(OnInputConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The positive view reports a cancel to cancelListener and then always dismisses.
		case R.id.dialog_input_confirm_positive:
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			dismiss();
			break;
		case R.id.dialog_input_confirm_negative:
			// The negative view passes the raw, untrimmed text to the confirm listener, even when
			// it is empty.
			if (confirmListener != null) {
				confirmListener.onInputConfirm(inputView.getText().toString());
			}
			// Only non-empty input clears the field and closes the dialog; with an empty field the
			// listener is still called, but the dialog stays open.
			if (inputView.getText().toString().length() > 0) {
				inputView.setText("");
				dismiss();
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
