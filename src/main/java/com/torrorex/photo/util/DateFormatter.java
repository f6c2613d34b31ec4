package com.torrorex.photo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts used as day stamps and in the guides. Formats in the device's time zone.
 */
public class DateFormatter {
	/** The day stamp format: one value per calendar day. */
	public static final String DAY_PATTERN = "yyyy-MM-dd";

	/** The day of the date, e.g. "2016-05-21". */
	public static String format(Date date) {
		return format(date, DAY_PATTERN);
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** The current hour of the day, "00" to "23". */
	public static String getHour() {
		return format(new Date(), "HH");
	}
}
