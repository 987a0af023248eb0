/*
 * Dialog with a title, a message and two buttons. Their texts are stored by setters and copied
 * into the views in onCreate, so they must be set before the first show(). The first button sends
 * onConfirm with an empty Bundle and the second sends onCancel; both button listeners read the
 * listener field from this object and dismiss only when it is set.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.callback.OnChoiceListener;

/**
 * Description:双选弹窗
 * <p>
 */
public class TwoButtonDialog extends BaseDialog {
	/**
	 * Empty defaults make any text that was never set show as blank.
	 */
	private String title = "";
	private String message = "";
	private String firstText = "";
	private String secondText = "";
	/**
	 * TwoButtonFirstListener and TwoButtonSecondListener read this directly; when it is null, both
	 * buttons ignore clicks and the dialog stays open.
	 */
	OnChoiceListener listener;

	private TextView titleView;
	private TextView messageView;
	private TextView firstButton;
	private TextView secondButton;

	private Context context;

	public TwoButtonDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null, false);
		setContentView(view);
		titleView = (TextView) view.findViewById(R.id.two_dialog_title);
		messageView = (TextView) view.findViewById(R.id.two_dialog_message);
		firstButton = (TextView) view.findViewById(R.id.two_dialog_one);
		secondButton = (TextView) view.findViewById(R.id.two_dialog_two);
		firstButton.setText(firstText);
		secondButton.setText(secondText);
		titleView.setText(title);
		messageView.setText(message);
		firstButton.setOnClickListener(new TwoButtonFirstListener(this));
		secondButton.setOnClickListener(new TwoButtonSecondListener(this));
	}

	/**
	 * 设置回调
	 * <p>
	 * @param listener
	 */
	public void setListener(OnChoiceListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置标题
	 * <p>
	 * @param title
	 */
	public void setTitleText(String title) {
		this.title = title;
	}

	/**
	 * 设置第二项文本
	 * <p>
	 * @param secondText
	 */
	public void setSecondText(String secondText) {
		this.secondText = secondText;
	}

	/**
	 * 设置第一项文本
	 * <p>
	 * @param firstText
	 */
	public void setFirstText(String firstText) {
		this.firstText = firstText;
	}

	/**
	 * 设置内容文本
	 * <p>
	 * @param message
	 */
	public void setMessageText(String message) {
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
