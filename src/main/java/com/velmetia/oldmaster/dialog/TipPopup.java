/*
 * Screen-wide popup with a title, content text and a close icon, which gets its texts at
 * construction. Clicks call onClose on the host context, which must implement
 * OnTipConfirmListener, or the cast throws ClassCastException.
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
public class TipPopup extends PopupWindow implements View.OnClickListener {
	private View view;
	private Context context;
	private OnTipConfirmListener callback;
	private ImageView closeButton;
	private TextView titleView;
	private TextView contentView;
	private String title;
	private String content;

	public TipPopup(Context context, String title, String content) {
		this.context = context;
		this.title = title;
		this.content=content;
		callback = (OnTipConfirmListener) context;
		view = View.inflate(this.context, R.layout.dialog_popup_tip, null);
		super.setContentView(view);
		initViews();
		setBackgroundDrawable(null);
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
		closeButton = (ImageView) view.findViewById(R.id.tip_close);
		closeButton.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.tip_title);
		contentView = (TextView) view.findViewById(R.id.tip_right_content);
		view.findViewById(R.id.tv_tip_toright).setOnClickListener(this);
		// Registering a click listener makes this view consume its taps, even though onClick takes
		// no action for it.
		view.findViewById(R.id.tip_right).setOnClickListener(this);
		titleView.setText(title);
		// The title and content are set only here; no setter changes them afterwards.
		contentView.setText(content);
	}

	@Override
	public void onClick(View v) {
		// Close icon and tv_tip_toright both call onClose. tip_right has a listener but falls to
		// the default and does nothing. The popup never dismisses itself here, so the callback
		// owner must close it.
		switch (v.getId()) {
		case R.id.tip_close:
		case R.id.tv_tip_toright:
			if (callback != null) {
				callback.onClose();
			}
			break;

		default:
			break;
		}
	}
}
