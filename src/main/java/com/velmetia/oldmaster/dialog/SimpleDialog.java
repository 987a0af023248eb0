/*
 * Dialog with an optional title, a message and one confirm button, built entirely in the
 * constructor from the values passed in. The confirm listener reads callback from this object, so
 * setCallback can be called at any time before the click.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

/**
 * 自定义弹窗
 */
public class SimpleDialog extends BaseDialog {
	private String title;
	private String message;
	/**
	 * While this is null, the confirm button does nothing and the dialog stays open.
	 */
	SimpleDialogCallback callback;

	private TextView titleView;
	private TextView messageView;
	private TextView confirmButton;

	private Context context;

	public SimpleDialog(Context context, String title, String message) {
		super(context);
		this.context = context;
		this.title = title;
		this.message = message;
		initViews();
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_confirm, null, false);
		setContentView(view);
		titleView = (TextView) view.findViewById(R.id.dialog_simple_title);
		messageView = (TextView) view.findViewById(R.id.dialog_simple_message);
		confirmButton = (TextView) view.findViewById(R.id.dialog_simple_confirm);

		// A null or empty title hides the title view instead of showing a blank line.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		messageView.setText(message);

		confirmButton.setOnClickListener(new SimpleDialogConfirmListener(this));
	}

	/**
	 * 设置回调
	 * <p>
	 * @param callback
	 */
	public void setCallback(SimpleDialogCallback callback) {
		this.callback = callback;
	}
}
