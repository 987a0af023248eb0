/*
 * Static readers for the OS release, the device model and the device's ANDROID_ID setting.
 */
package com.velmetia.oldmaster.utils;

import android.os.Build;
import android.provider.Settings;

import com.velmetia.oldmaster.app.MyApplication;

/**
 * 设备信息，随每个请求发送
 */
public class DeviceUtils {

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getSessionId() {
		String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Never returns null; an unset ID comes back as an empty string.
		return id == null ? "" : id;
	}
}
