package com.torrorex.photo.util;

import android.util.Log;

/**
 * The app's logging: debug lines only while DEBUG is on, info lines always.
 */
public class LogUtils {
	public static boolean DEBUG = true;

	public static void debug(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
