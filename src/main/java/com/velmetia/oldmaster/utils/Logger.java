/*
 * Logging facade whose methods accept the usual tag, message and throwable but discard them, so a
 * call costs only the building of its arguments.
 */
package com.velmetia.oldmaster.utils;

import android.util.Log;

// All logging methods are no-ops.
public class Logger {
	private static int logLevel = Log.DEBUG;

	public static void error(String tag, String message, Throwable e) {
	}
	
	public static void info(String tag, String message) {
	}
	
	public static void debug(String tag, String message) {
	}	
}
