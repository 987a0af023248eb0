/*
 * Reports connectivity from the application's ConnectivityManager: true only when an active
 * network is connected.
 */
package com.velmetia.oldmaster.task.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velmetia.oldmaster.app.MyApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network both give false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected() {
		// Gives the same answer as isNetworkAvailable.
		return isNetworkAvailable();
	}
}
