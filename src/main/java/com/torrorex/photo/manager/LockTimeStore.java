package com.torrorex.photo.manager;

import android.content.Context;

import com.torrorex.photo.AppContext;

/**
 * Remembers when the last lock-out began (epoch millis as text), so a lock screen created again
 * during the 30 s window resumes the countdown.
 */
public class LockTimeStore {
	private static final String PREFS_NAME = "lock_settings";
	private static final String KEY_LOCK_TIME = "lock_time";

	/** The stored time, or null when no lock-out was ever started. */
	public static String getLockTime() {
		return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(KEY_LOCK_TIME, null);
	}

	public static void saveLockTime(String time) {
		AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString(KEY_LOCK_TIME, time).commit();
	}
}
