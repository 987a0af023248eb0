/*
 * Formats the current time and counts whole days from a timestamp string to now, both in the
 * yyyy-MM-dd HH:mm:ss pattern.
 */
package com.velmetia.oldmaster.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static long daysSince(String dateStr) {

		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		long days = 0;

		try {
			// Now is formatted and parsed again, which drops milliseconds so both dates have
			// second precision.
			Date now = dateformat.parse(getCurrentTime());
			Date date = dateformat.parse(dateStr);

			Long diff = now.getTime() - date.getTime();
			// Integer division truncates, so 47 hours gives 1 day; any parse failure leaves the
			// result at 0.
			days = diff / (1000 * 60 * 60 * 24);
		} catch (Exception e) {
			// Do nothing
		}

		return days;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}
}
