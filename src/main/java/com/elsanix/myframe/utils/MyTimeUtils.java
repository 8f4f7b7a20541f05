/*
 * Turns epoch-millisecond times into Chinese-locale date strings or relative phrases, building a
 * new formatter on each call.
 */
package com.elsanix.myframe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times (epoch milliseconds).
 */
public class MyTimeUtils {

	/** e.g. 2024-05-01 */
	public static String formatYear(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/** 刚刚 / N分钟前 / N小时前 within a day, else e.g. 2024-05-01 12:30 */
	public static String formatDuration(long time) {
		// Whole minutes, truncated: 90 minutes ago gives 90, shown as 90 / 60 = 1 hour; future
		// times go negative and fall through to the full date.
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes >= 0 && minutes < 1) return "刚刚";
		if (minutes >= 0 && minutes < 60) return minutes + "分钟前";
		if (minutes >= 0 && minutes < 24 * 60) return minutes / 60 + "小时前";
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}
}
