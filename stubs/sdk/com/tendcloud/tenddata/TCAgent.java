// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent: keeps the events it is given in
// memory and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCAgent {
	/** Each event as {label, page, params}; page and params may be null. */
	public static final List<Object[]> events = new ArrayList<>();

	public static void init(Context context) {
	}

	/**
	 * No crash handler is installed here, unlike TalkingData, so uncaught exceptions are never
	 * recorded.
	 */
	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static synchronized void onEvent(Context context, String label, String page) {
		events.add(new Object[]{label, page, null});
	}

	public static synchronized void onEvent(Context context, String label, String page, Map<String, String> params) {
		events.add(new Object[]{label, page, params});
	}
}
