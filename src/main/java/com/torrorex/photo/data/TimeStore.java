package com.torrorex.photo.data;

import android.content.Context;

import com.torrorex.photo.AppContext;

/**
 * Time (epoch millis, as text) of the last hide operation. HideFileTask and FakePhotoTask write it;
 * RetrieveActivity reads it to tell whether something was hidden within the last hour.
 */
public class TimeStore {
	private static final String PREFS_NAME = "lock_settings";
	private static final String KEY_LAST_TIME = "last_hide_time";

	public static String getLastTime() {
		return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(KEY_LAST_TIME, null);
	}

	public static void saveLastTime(String time) {
		AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString(KEY_LAST_TIME, time).commit();
	}
}
