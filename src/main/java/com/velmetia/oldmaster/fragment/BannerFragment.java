/*
 * Shows one banner image and sends taps on it according to an action string. onCreateView reads
 * imageUrl and backgroundRes, so the setters must run before the view is created. On click, the
 * action string is matched in kindOf: "introduction" opens LSFIntroduceActivity, "welfare" hands a
 * Bundle to the host activity through OnSubmitListener, and any other non-empty string is opened
 * as a URI with a VIEW intent. An empty or null action makes the tap do nothing.
 */
package com.velmetia.oldmaster.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.LSFIntroduceActivity;
import com.velmetia.oldmaster.callback.OnSubmitListener;
import com.velmetia.oldmaster.utils.ImageLoaderManager;

/**
 * 广告栏目的填充
 */
public class BannerFragment extends BaseFragment implements View.OnClickListener {

	private String actionUrl;
	private String imageUrl;

	/**
	 * The value -1 means no local resource, so onCreateView falls back to imageUrl.
	 */
	private int backgroundRes = -1;

	private int position = 0;

	private OnSubmitListener callback;

	private void openIntroduction() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LSFIntroduceActivity.class);
		startActivity(intent);
	}

	/**
	 * Matching is exact and case-sensitive; -1 sends onClick to its default branch, which treats
	 * the string as a URI.
	 */
	private int kindOf(String action) {
		if (action.equals("introduction")) {
			return 0;
		}
		if (action.equals("welfare")) {
			return 1;
		}
		return -1;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_banner, null);
		final ImageView ivBanner = (ImageView) root
				.findViewById(R.id.ivBanner);

		// A resource id takes precedence over the URL; with neither set, the ImageView stays
		// empty.
		if (backgroundRes != -1) {
			ivBanner.setBackgroundResource(backgroundRes);
		} else if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoaderManager.getInstance().display(imageUrl, ivBanner);
		}

		ivBanner.setOnClickListener(this);
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnSubmitListener, or this cast throws
		// ClassCastException on attach.
		callback = (OnSubmitListener) activity;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBanner:
			if (!TextUtils.isEmpty(actionUrl)) {
				switch (kindOf(actionUrl)) {
				case 0:
					openIntroduction();
					break;
				case 1:
					// The host receives flag "square" and the int 1 and decides what to do with
					// them.
					if (callback != null) {
						Bundle data = new Bundle();
						data.putString("flag", "square");
						data.putInt("com.velmetia.oldmaster.int", 1);
						callback.onSubmit(data);
					}
					break;

				default:
					// If no app can handle the URI, startActivity throws; the exception is only
					// printed and the tap has no visible effect.
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(actionUrl);
						intent.setData(content_url);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;
		}

	}
}
