/*
 * Base for fragments, with two lazily created, reusable loading dialogs: a plain one and one bound
 * to a worker XThread that dismissThreadDialog interrupts. handleResultError turns request result
 * codes into toasts, or into a single-sign-on error dialog guarded by the shared BusyFlag so such
 * dialogs do not stack. Threads registered with trackThread are interrupted on pause.
 */
package com.velmetia.oldmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.dialog.LoadingDialog;
import com.velmetia.oldmaster.dialog.SimpleDialog;
import com.velmetia.oldmaster.task.XThread;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.utils.BusyFlag;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

	static String TAG = BaseFragment.class.getSimpleName();

	public LoadingDialog loadingDialog;

	XThread workThread;
	public LoadingDialog threadDialog;

	private int retryCount;

	private final List<Thread> threads = new ArrayList<Thread>();

	/**
	 * CLEAR_TOP with NEW_TASK drops activities above LoginActivity; false is passed under the
	 * boolean extra key.
	 */
	void logoutCallback() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.velmetia.oldmaster.boolean", false);
		startActivity(intent);
	}

	/**
	 * The thread is stored so dismissThreadDialog can interrupt it later. The dialog is built
	 * once, cannot be cancelled by touch, and hands back-key presses to BackKeyCancelListener.
	 */
	private synchronized void showThreadDialog(int reason, XThread thread) {
		this.workThread = thread;
		if (threadDialog == null) {
			threadDialog = new LoadingDialog(getActivity());
			threadDialog.setCancelable(false);
			threadDialog.setOnKeyListener(new BackKeyCancelListener(this));
			threadDialog.setCanceledOnTouchOutside(false);
		}
		threadDialog.show();
	}

	private synchronized void showErrorDialog(KyException e) {
		// The flag is checked, then set before the dialog shows, so while it stays set later
		// errors show nothing; an early return on a finishing activity or a null exception leaves
		// it unchanged.
		if (!BusyFlag.isBusy()) {
			if (getActivity().isFinishing() || e == null) {
				return;
			}
			BusyFlag.setBusy(true);
			SimpleDialog simpleDialog = new SimpleDialog(getActivity(),
					getActivity().getString(R.string.dialog_error_title),
					e.getMessage());
			simpleDialog.setCancelable(false);
			simpleDialog.setCallback(new LogoutClickListener(this));
			simpleDialog.show();
		}
	}

	protected void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected void dismissThreadDialog() {
		if (threadDialog != null) {
			threadDialog.dismiss();
		}
		// The reference is cleared only if the thread was still alive; interrupt only asks it to
		// stop.
		if (workThread != null && workThread.isAlive()) {
			workThread.interrupt();
			workThread = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected synchronized void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setCancelable(false);
			loadingDialog.setOnKeyListener(new BaseFragmentKeyListener(this));
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	/**
	 * Network failure, timeout and code 2000 each show a fixed toast, and SINGLE_SIGN_ON opens the
	 * error dialog. Any other code shows the exception message, or the generic failure text if
	 * there is no message.
	 */
	protected void handleResultError(int resultCode, KyException e) {
		switch (resultCode) {
		case KyException.NETWORK_ERROR:
			ToastUtil.showToast(R.string.common_request_fail);
			break;
		case KyException.NETWORK_CONNECT_TIMEOUT_ERROR:
			ToastUtil.showToast(R.string.common_request_timeout);
			break;
		case 2000:
			ToastUtil.showToast(R.string.common_network_unavailable);
			break;
		case KyException.SINGLE_SIGN_ON:
			showErrorDialog(e);
			break;
		default:
			if (e != null && !TextUtils.isEmpty(e.getMessage())) {
				ToastUtil.showToast(e.getMessage());
			} else {
				ToastUtil.showToast(R.string.common_request_fail);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Resets retryCount and shows the thread dialog bound to this thread; start is not called on
	 * it here.
	 */
	protected synchronized void startThread(XThread workThread) {
		retryCount = 0;
		showThreadDialog(0, workThread);
	}

	/**
	 * Tracked threads are interrupted and the list is cleared in onPause.
	 */
	protected void trackThread(Thread taskThread) {
		threads.add(taskThread);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null entries and finished threads are skipped. A thread that ignores interruption keeps
		// running after the list is cleared, and nothing tracks it any longer.
		for (Thread t : threads) {
			if (t != null && t.isAlive()) {
				t.interrupt();
			}
		}
		threads.clear();
	}

}
