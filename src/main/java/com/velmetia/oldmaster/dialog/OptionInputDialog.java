/*
 * Dialog with a title, an optional subtitle and message, an input field, two buttons and an
 * optional pair of options of which only one can be chosen. The views are built once in onCreate,
 * but the texts, the colour and whether the options show are copied into them in onStart, so
 * setters called before any later show() take effect. The chosen option lives in selectedOption
 * and is read through getSelectedType, while each of the two buttons reports through its own
 * listener.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

/**
 * Description:带选项输入回调
 * <p>
 */
public class OptionInputDialog extends BaseDialog implements View.OnClickListener {
	private String title;
	private String subtitle;
	private String message;
	private String hint;
	private String positiveText;
	private String negativeText;
	/**
	 * Zero leaves the current text colour unchanged; any other value is applied as a colour int.
	 */
	private int positiveTextColor = 0;
	/**
	 * 1 for the first option and 2 for the second; it starts at 1 and is not reset between shows.
	 */
	private int selectedOption = 1;
	/**
	 * False by default, which hides the option row unless setShowOptions(true) is called.
	 */
	private boolean showOptions = false;
	private OnConfirmCallback confirmListener;
	private OnInputListener inputListener;
	private TextView titleView;
	private TextView subtitleView;
	private TextView messageView;
	private EditText inputView;
	private TextView positiveButton;
	private TextView negativeButton;
	private LinearLayout checkLayout;
	private LinearLayout firstOptionLayout;
	private LinearLayout secondOptionLayout;
	private ImageView firstCheck;
	private ImageView secondCheck;

	private Context context;

	public OptionInputDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		// Built in onCreate. The fields from setData, setShowOptions and setPositiveTextColor are
		// applied in onStart.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_option_input, null, false);
		setContentView(view);
		titleView = (TextView) view.findViewById(R.id.dialog_input_title);
		messageView = (TextView) view.findViewById(R.id.dialog_input_message);
		subtitleView = (TextView) view.findViewById(R.id.dialog_input_subtitle);
		inputView = (EditText) view.findViewById(R.id.dialog_input_input);
		positiveButton = (TextView) view.findViewById(R.id.dialog_input_positive);
		negativeButton = (TextView) view.findViewById(R.id.dialog_input_negative);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		// 选项部分
		checkLayout = (LinearLayout) view.findViewById(R.id.dialog_input_option_check_layout);
		checkLayout.setVisibility(View.GONE);
		firstOptionLayout = (LinearLayout) view.findViewById(R.id.dialog_input_option_view_one);
		firstOptionLayout.setOnClickListener(this);
		secondOptionLayout = (LinearLayout) view.findViewById(R.id.dialog_input_option_view_two);
		secondOptionLayout.setOnClickListener(this);
		firstCheck = (ImageView) view.findViewById(R.id.dialog_input_option_check_one);
		secondCheck = (ImageView) view.findViewById(R.id.dialog_input_option_check_two);
		// Only the first tick starts visible, which matches selectedOption's starting value of 1.
		secondCheck.setVisibility(View.GONE);
	}

	/**
	 * Runs on every show(), so a reused dialog shows the data it was last given.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (showOptions) {
			checkLayout.setVisibility(View.VISIBLE);
		} else {
			checkLayout.setVisibility(View.GONE);
		}

		titleView.setText(title);
		// A null or empty subtitle hides its view, so the view takes no space in the layout.
		if (!TextUtils.isEmpty(subtitle)) {
			subtitleView.setText(subtitle);
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
		// The hint is set on every start, so a null hint clears any hint that came from the
		// layout.
		inputView.setHint(hint);
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		// Once a nonzero colour has been applied it stays, even if the colour is later set back to
		// zero, because zero only skips this call.
		if (positiveTextColor != 0) {
			positiveButton.setTextColor(positiveTextColor);
		}
	}

	/**
	 * 获取选择选项
	 * <p>
	 * @return
	 */
	public int getSelectedType() {
		return selectedOption;
	}

	/**
	 * 设置确定按钮颜色
	 * <p>
	 * 
	 * @param positiveTextColor
	 */
	public void setPositiveTextColor(int positiveTextColor) {
		this.positiveTextColor = positiveTextColor;
	}

	/**
	 * 设置确定回调
	 * <p>
	 * 
	 * @param confirmListener
	 */
	public void setConfirmListener(OnConfirmCallback confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * 设置输入回调
	 * <p>
	 * 
	 * @param inputListener
	 */
	public void setInputListener(OnInputListener inputListener) {
		this.inputListener = inputListener;
	}

	/**
	 * 设置弹窗数据
	 * <p>
	 * 
	 * @param title
	 * @param subtitle
	 * @param message
	 * @param hint
	 * @param positiveText
	 * @param negativeText
	 */
	public void setData(String title, String subtitle, String message, String hint, String positiveText, String negativeText) {
		this.title = title;
		this.hint = hint;
		this.subtitle = subtitle;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}

	/**
	 * 设置是否显示选项
	 * <p>
	 * @param showOptions
	 */
	public void setShowOptions(boolean showOptions) {
		this.showOptions = showOptions;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 选中第一项
		case R.id.dialog_input_option_view_one:
			firstCheck.setVisibility(View.VISIBLE);
			secondCheck.setVisibility(View.GONE);
			// Tapping an option only changes selectedOption and the ticks; nothing is reported
			// until a button's listener reads getSelectedType.
			selectedOption = 1;
			break;
		// 选中第二项
		case R.id.dialog_input_option_view_two:
			firstCheck.setVisibility(View.GONE);
			secondCheck.setVisibility(View.VISIBLE);
			selectedOption = 2;
			break;
		// 确定回调
		case R.id.dialog_input_positive:
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
			// The positive button always dismisses, with or without a listener.
			dismiss();
			break;
		// 输入回调
		case R.id.dialog_input_negative:
			if (inputListener != null) {
				// Passes the untrimmed text to the listener, whether it is empty or not.
				inputListener.onInput(inputView.getText().toString());
			}
			// Only non-empty input clears the field and dismisses; with an empty field the dialog
			// stays open after the callback.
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
		// onCreate runs once before the first onStart, so the views already exist when onStart
		// fills them.
		super.onCreate(savedInstanceState);
		initViews();
	}

}
