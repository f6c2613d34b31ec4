package com.torrorex.photo.util;

import android.net.Uri;
import android.preference.PreferenceManager;

import com.torrorex.photo.AppContext;

/**
 * Values kept in the app's default preferences under keys that are string resources.
 */
public class PrefUtils {

	/** Stores the uri (e.g. the SD card's tree uri the user granted) under the key; null removes it. */
	public static void putUri(int keyRes, Uri uri) {
		String key = AppContext.getContext().getString(keyRes);
		PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit()
				.putString(key, uri == null ? null : uri.toString()).apply();
	}
}
