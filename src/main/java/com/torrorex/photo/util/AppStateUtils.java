package com.torrorex.photo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.PageId;
import com.torrorex.photo.media.MediaItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Per-page state shared between screens: a "changed, reload when shown" flag and the media list a
 * page hands to the next screen (scan results, the list a pager shows...). Kept in memory for the
 * life of the process; the view time stamps of {@link #putLong} are persisted.
 */
public class AppStateUtils {
	private static final String PREFS_NAME = "app_state";

	private static final Map<PageId, Boolean> changed = new EnumMap<>(PageId.class);
	private static final Map<PageId, List<MediaItem>> data = new EnumMap<>(PageId.class);

	/** Marks the page as changed (it reloads when shown) or as up to date. */
	public static synchronized void setChanged(PageId page, boolean value) {
		changed.put(page, value);
	}

	/** True when the page was marked changed since it last cleared the flag. */
	public static synchronized boolean isChanged(PageId page) {
		Boolean value = changed.get(page);
		return value != null && value;
	}

	/** Stores a copy of the list for the page; null removes it. */
	public static synchronized void setData(PageId page, List<MediaItem> list) {
		if (list == null) {
			data.remove(page);
		} else {
			data.put(page, new ArrayList<>(list));
		}
	}

	/** The list stored for the page, or null when none is stored. */
	public static synchronized List<MediaItem> getData(PageId page) {
		return data.get(page);
	}

	public static synchronized void clearData(PageId page) {
		data.remove(page);
	}

	/** Persists a long value under the key (e.g. "look_" + path = last view time in ms). */
	public static void putLong(String key, long value) {
		Context context = AppContext.getContext();
		if (context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putLong(key, value).apply();
	}

	/** The long value stored by putLong under the key, or def (VIEW: recently viewed list). */
	public static long getLong(String key, long def) {
		Context context = AppContext.getContext();
		if (context == null) {
			return def;
		}
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, def);
	}
}
