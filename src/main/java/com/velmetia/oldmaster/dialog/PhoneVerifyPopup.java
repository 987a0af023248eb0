/*
 * Full-screen focusable popup where the user enters a phone number and an SMS code; it reports to
 * a host context cast to ActionCallback. The send button checks the number and asks the host for a
 * code. The countdown starts only through beginCountdown, which disables the send button,
 * schedules a TickTask every 1000 ms and lets the main-looper Handler lower countdown on each
 * message it gets. Confirm checks both fields and passes them on, while the close icon and the
 * outer area only report a cancel.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.ValidationUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:短信验证弹窗
 * <p>
 */
public class PhoneVerifyPopup extends PopupWindow implements View.OnClickListener {
	private Timer timer;
	private TimerTask timerTask;
	private EditText phoneInput;
	private EditText codeInput;
	private TextView sendCodeButton;
	/**
	 * Seconds left in the countdown; 0 means idle, with the send button clickable.
	 */
	private int countdown;
	private ActionCallback callback;

	Handler handler;

	/**
	 * The context must implement ActionCallback, or the cast throws ClassCastException.
	 */
	public PhoneVerifyPopup(Context context) {
		super(View.inflate(context, R.layout.dialog_phone_verify, null),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		callback = (ActionCallback) context;
		View view = getContentView();
		phoneInput = (EditText) view.findViewById(R.id.et_dialog_phone_verify_phone);
		codeInput = (EditText) view.findViewById(R.id.et_dialog_phone_verify_code);
		sendCodeButton = (TextView) view.findViewById(R.id.tv_dialog_phone_verify_beigin);
		sendCodeButton.setOnClickListener(this);
		view.findViewById(R.id.tv_dialog_phone_verify_positive).setOnClickListener(this);
		view.findViewById(R.id.popup_outside).setOnClickListener(this);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		// 每秒一次，倒计时结束后恢复发送按钮
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Messages that arrive after a reset are ignored, because countdown is already 0.
				if (countdown <= 0) {
					return;
				}
				countdown--;
				// Example: starting from 60, the 60th message brings it to 0 and restores the
				// button instead of showing 0.
				if (countdown == 0) {
					resetCountdown();
				} else {
					sendCodeButton.setText(sendCodeButton.getContext().getString(
							R.string.captcha_send_countdown, countdown));
				}
			}
		};
	}

	/**
	 * 判断手机号是否有效
	 * <p>
	 * @param phone
	 * @return
	 */
	private boolean isPhoneValid(String phone) {
		return ValidationUtils.isValidPhone(phone);
	}

	/**
	 * 重置计数
	 * <p>
	 */
	private void resetCountdown() {
		countdown = 0;
		sendCodeButton.setClickable(true);
		sendCodeButton.setText(R.string.verify);
		// Both are cancelled and set to null, so startTimer builds fresh ones, because a cancelled
		// Timer or TimerTask cannot be scheduled again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * 判断验证码是否有效
	 * <p>
	 * @param code
	 * @return
	 */
	private boolean isCodeValid(String code) {
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(R.string.toast_phone_verify_code);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 开启定时
	 * <p>
	 */
	private void startTimer() {
		// Call this only after resetCountdown has cleared both fields, because java.util.Timer
		// rejects a TimerTask that was already scheduled.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TickTask(this);
		}
		// 60秒
		countdown = 60;
		sendCodeButton.setClickable(false);
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 开始倒计时
	 * <p>
	 */
	public void beginCountdown() {
		startTimer();
	}

	@Override
	public void dismiss() {
		// Dismissing also stops the timer and restores the send button, so a reopened popup starts
		// idle.
		super.dismiss();
		resetCountdown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 关闭
		case R.id.popup_outside:
		case R.id.iv_close:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		// 发送验证码
		case R.id.tv_dialog_phone_verify_beigin:
			String phone = phoneInput.getText().toString();
			if (isPhoneValid(phone)) {
				if (callback != null) {
					callback.onSendCaptcha(phone);
				}
			}
			break;
		// 确定按钮
		case R.id.tv_dialog_phone_verify_positive:
			phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			// Because of &&, isCodeValid runs only when the phone number is valid, and it shows
			// its own toast for an empty code.
			if (isPhoneValid(phone) && isCodeValid(code)) {
				if (callback != null) {
					callback.onResult(phone, code);
					// The countdown is reset only when a callback exists, and the popup itself is
					// not dismissed here.
					resetCountdown();
				}
			}
			break;
		default:
			break;
		}
	}
}
