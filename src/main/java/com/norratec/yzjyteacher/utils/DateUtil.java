/*
 * Date helpers that work in the device's default time zone and locale: formatting milliseconds
 * with a pattern, and finding today's local midnight.
 */
package com.norratec.yzjyteacher.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/** 请求当天课程时发送的日期格式. */
	public static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	public static String formatTimeToDateString(long time, String pattern) {
		// A new formatter per call keeps no state between calls; for example, pattern yyyy-MM-dd
		// with any millis of today gives today's date.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
	public static String formatTimeToDateStringCurr(long time) {
		return formatTimeToDateString(time, "yyyy-MM-dd HH:mm:ss");
	}
	/**
	 * 当天0点的毫秒数.
	 */
	public static long getTimeZoro() {
		// Starts from now and zeroes hour, minute, second and millisecond, so 15:42 becomes 00:00
		// of the same local day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
