/*
 * Screen-wide popup that shows one message with a close icon and an OK button. Both controls call
 * onOk on the host context, which must implement OnMessageActionListener. The popup never
 * dismisses itself, so the host has to close it.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.DisplayUtils;

/**
 * 消息弹窗
 */
public class MessagePopup extends PopupWindow implements View.OnClickListener {
	private View view;
	private Context context;
	private OnMessageActionListener callback;
	private ImageView closeButton;
	private TextView messageView;
	private String message;

	public MessagePopup(Context context, String message) {
		this.context = context;
		this.message = message;
		// The cast throws ClassCastException if the context does not implement
		// OnMessageActionListener.
		callback = (OnMessageActionListener) context;
		view = View.inflate(this.context, R.layout.dialog_popup_message, null);
		super.setContentView(view);
		initViews();
		setHeight(LayoutParams.WRAP_CONTENT);
		// The width is fixed once, at construction, from DisplayUtils.getScreenWidth.
		setWidth(DisplayUtils.getScreenWidth(this.context));
		setFocusable(true);
		setOutsideTouchable(true);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		closeButton = (ImageView) view.findViewById(R.id.message_close);
		closeButton.setOnClickListener(this);
		messageView = (TextView) view.findViewById(R.id.message_text);
		view.findViewById(R.id.message_tv_ok).setOnClickListener(this);
		messageView.setText(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close and OK share one path, so the host cannot tell which was tapped.
		case R.id.message_close:
		case R.id.message_tv_ok:
			if (callback != null) {
				callback.onOk();
			}
			break;
		default:
			break;
		}
	}
}
