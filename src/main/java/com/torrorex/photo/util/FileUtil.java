package com.torrorex.photo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrorex.photo.AppContext;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings store (SharedPreferences "settings"). One key per setting; string getters
 * never return null ("" when nothing is stored).
 */
public class FileUtil {
	private static final String PREFS_NAME = "settings";

	private static final String KEY_NIGHT_MODE = "night_mode";
	private static final String KEY_FIRST_RUN = "first_run";
	private static final String KEY_SHORTCUT_CREATED = "shortcut_created";
	private static final String KEY_LAST_MENU = "last_menu";
	private static final String KEY_FEEDBACK_REPLY_COUNT = "feedback_reply_count";
	private static final String KEY_FIRST_FEEDBACK_TIME = "first_feedback_time";
	private static final String KEY_STORAGE_DIRECTORY = "storage_directory";
	private static final String KEY_PRIMARY_STORAGE = "primary_storage";
	private static final String KEY_SECONDARY_STORAGE = "secondary_storage";
	private static final String KEY_LAST_UPDATE_DATE = "last_update_date";
	private static final String KEY_LAST_SYNC_DATE = "last_sync_date";
	private static final String KEY_LAST_REPORT_TIME = "last_report_time";
	private static final String KEY_RELOAD_NEEDED = "reload_needed";
	private static final String KEY_UPDATE_CHECK_DATE = "update_check_date";
	private static final String KEY_QR_CODE_KEY = "qr_code_key";
	private static final String KEY_QR_CODE_TIME = "qr_code_time";
	private static final long QR_CODE_MAX_AGE = 24L * 60 * 60 * 1000;
	private static final String KEY_SESSION_FLAG = "session_flag";
	private static final String KEY_SAVED_VERSION = "saved_version";
	private static final String KEY_NOTIFIED_VERSION = "notified_version";
	private static final String KEY_APK_PATH = "apk_path";
	private static final String KEY_LAST_INSTALL_DATE = "last_install_date";
	private static final String KEY_IGNORED_VERSION = "ignored_version";
	private static final String KEY_APP_UPDATE_JSON = "app_update_json";
	private static final String KEY_RESET_ERROR_DATE = "reset_error_date";
	private static final String KEY_RESET_ERROR_COUNT = "reset_error_count";
	private static final String KEY_SLIM_ENABLED = "slim_enabled";
	private static final String KEY_SIMILAR_ENABLED = "similar_enabled";
	private static final String KEY_ROW_EXPANDED = "row_expanded";
	private static final String KEY_SELECT_MODE = "select_mode";
	private static final String KEY_BRUSH_COLOR = "brush_color";
	private static final String KEY_STAMP_INDEX = "stamp_index";
	private static final String KEY_IGNORED_PATHS = "ignored_paths";
	private static final String KEY_CACHE_READY = "cache_ready";
	private static final String KEY_SHARE_PREFIX = "share_count_";

	private static SharedPreferences prefs() {
		return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String getString(String key) {
		return prefs().getString(key, "");
	}

	private static void putString(String key, String value) {
		prefs().edit().putString(key, value == null ? "" : value).apply();
	}

	private static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	private static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	private static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	// ---- theme ----

	/** True for the dark ("night") theme: white texts and icons on a dark background. */
	public static boolean isNightMode() {
		return prefs().getBoolean(KEY_NIGHT_MODE, false);
	}

	public static void setNightMode(boolean nightMode) {
		putBoolean(KEY_NIGHT_MODE, nightMode);
	}

	// ---- start ----

	/** True until the first-run guide has been gone through (it then stores false). */
	public static boolean isFirstRun() {
		return prefs().getBoolean(KEY_FIRST_RUN, true);
	}

	public static void setFirstRun(boolean firstRun) {
		putBoolean(KEY_FIRST_RUN, firstRun);
	}

	public static boolean isShortcutCreated() {
		return prefs().getBoolean(KEY_SHORTCUT_CREATED, false);
	}

	public static void setShortcutCreated(boolean created) {
		putBoolean(KEY_SHORTCUT_CREATED, created);
	}

	/** The main screen's last menu; the plain media grid (MainActivity's MENU_NOMAL, 1) when none was stored. */
	public static int getLastMenu() {
		return prefs().getInt(KEY_LAST_MENU, 1);
	}

	public static void setLastMenu(int menu) {
		putInt(KEY_LAST_MENU, menu);
	}

	public static String getStorageDirectory() {
		return getString(KEY_STORAGE_DIRECTORY);
	}

	public static void setStorageDirectory(String directory) {
		putString(KEY_STORAGE_DIRECTORY, directory);
	}

	public static String getPrimaryStorage() {
		return getString(KEY_PRIMARY_STORAGE);
	}

	public static void setPrimaryStorage(String path) {
		putString(KEY_PRIMARY_STORAGE, path);
	}

	/** "" when there is no second storage distinct from the primary one. */
	public static String getSecondaryStorage() {
		return getString(KEY_SECONDARY_STORAGE);
	}

	public static void setSecondaryStorage(String path) {
		putString(KEY_SECONDARY_STORAGE, path);
	}

	/** Day (DateFormatter.format) the app was last opened. */
	public static String getLastUpdateDate() {
		return getString(KEY_LAST_UPDATE_DATE);
	}

	public static void setLastUpdateDate(String date) {
		putString(KEY_LAST_UPDATE_DATE, date);
	}

	public static String getLastSyncDate() {
		return getString(KEY_LAST_SYNC_DATE);
	}

	public static void setLastSyncDate(String date) {
		putString(KEY_LAST_SYNC_DATE, date);
	}

	public static boolean isReloadNeeded() {
		return prefs().getBoolean(KEY_RELOAD_NEEDED, false);
	}

	public static void setSessionFlag(boolean flag) {
		putBoolean(KEY_SESSION_FLAG, flag);
	}

	// ---- update check ----

	/** True when the update check already ran today (see {@link #setUpdateChecked()}). */
	public static boolean isUpdateChecked() {
		return DateFormatter.format(new Date()).equals(getString(KEY_UPDATE_CHECK_DATE));
	}

	/** Records that today's update check ran. */
	public static void setUpdateChecked() {
		putString(KEY_UPDATE_CHECK_DATE, DateFormatter.format(new Date()));
	}

	public static String getSavedVersion() {
		return getString(KEY_SAVED_VERSION);
	}

	public static void setSavedVersion(String version) {
		putString(KEY_SAVED_VERSION, version);
	}

	/** The version whose install prompt was already shown; "" when none. */
	public static String getNotifiedVersion() {
		return getString(KEY_NOTIFIED_VERSION);
	}

	public static void setNotifiedVersion(String version) {
		putString(KEY_NOTIFIED_VERSION, version);
	}

	public static String getApkPath() {
		return getString(KEY_APK_PATH);
	}

	public static void setApkPath(String path) {
		putString(KEY_APK_PATH, path);
	}

	public static String getLastInstallDate() {
		return getString(KEY_LAST_INSTALL_DATE);
	}

	public static void setLastInstallDate(String date) {
		putString(KEY_LAST_INSTALL_DATE, date);
	}

	/** The version the user chose not to be reminded of. */
	public static String getIgnoredVersion() {
		return getString(KEY_IGNORED_VERSION);
	}

	public static void saveIgnoredVersion(String version) {
		putString(KEY_IGNORED_VERSION, version);
	}

	public static void saveAppUpdateJson(String json) {
		putString(KEY_APP_UPDATE_JSON, json);
	}

	// ---- QR code (share picture) ----

	/** True when no QR code was fetched within the last day. */
	public static boolean isQrCodeOutdated() {
		long time = prefs().getLong(KEY_QR_CODE_TIME, 0L);
		return time == 0L || System.currentTimeMillis() - time > QR_CODE_MAX_AGE;
	}

	/** The user key the stored QR code was made for; null when none. */
	public static String getQrCodeKey() {
		String key = getString(KEY_QR_CODE_KEY);
		return key.isEmpty() ? null : key;
	}

	public static void setQrCodeKey(String key) {
		putString(KEY_QR_CODE_KEY, key);
	}

	/** Time (ms) the QR code was fetched. */
	public static void setQrCodeTime(long time) {
		putLong(KEY_QR_CODE_TIME, time);
	}

	// ---- feedback ----

	/** Developer replies not read yet (the feedback badge). */
	public static int getFeedbackReplyCount() {
		return prefs().getInt(KEY_FEEDBACK_REPLY_COUNT, 0);
	}

	public static void setFeedbackReplyCount(int count) {
		putInt(KEY_FEEDBACK_REPLY_COUNT, count);
	}

	/** Time (ms) of the welcome reply; 0 when not stored yet. */
	public static long getFirstFeedbackTime() {
		return prefs().getLong(KEY_FIRST_FEEDBACK_TIME, 0L);
	}

	public static void setFirstFeedbackTime(long time) {
		putLong(KEY_FIRST_FEEDBACK_TIME, time);
	}

	// ---- statistics ----

	public static long getLastReportTime() {
		return prefs().getLong(KEY_LAST_REPORT_TIME, 0L);
	}

	public static void setLastReportTime(long time) {
		putLong(KEY_LAST_REPORT_TIME, time);
	}

	// ---- password reset quiz ----

	public static String getResetErrorDate() {
		return getString(KEY_RESET_ERROR_DATE);
	}

	public static void setResetErrorDate(String date) {
		putString(KEY_RESET_ERROR_DATE, date);
	}

	public static int getResetErrorCount() {
		return prefs().getInt(KEY_RESET_ERROR_COUNT, 0);
	}

	public static void setResetErrorCount(int count) {
		putInt(KEY_RESET_ERROR_COUNT, count);
	}

	// ---- features ----

	public static boolean isSlimEnabled() {
		return prefs().getBoolean(KEY_SLIM_ENABLED, true);
	}

	public static void setSlimEnabled(boolean enabled) {
		putBoolean(KEY_SLIM_ENABLED, enabled);
	}

	public static boolean isSimilarEnabled() {
		return prefs().getBoolean(KEY_SIMILAR_ENABLED, true);
	}

	public static void setSimilarEnabled(boolean enabled) {
		putBoolean(KEY_SIMILAR_ENABLED, enabled);
	}

	/** Whether the tool page shows its first row expanded. */
	public static boolean isRowExpanded() {
		return prefs().getBoolean(KEY_ROW_EXPANDED, true);
	}

	/** Whether the date grid starts in select mode. */
	public static boolean isSelectModeEnabled() {
		return prefs().getBoolean(KEY_SELECT_MODE, false);
	}

	// ---- graffiti ----

	public static int getBrushColor() {
		return prefs().getInt(KEY_BRUSH_COLOR, 0xFFFF0000);
	}

	public static void setBrushColor(int color) {
		putInt(KEY_BRUSH_COLOR, color);
	}

	public static int getStampIndex() {
		return prefs().getInt(KEY_STAMP_INDEX, 0);
	}

	public static void setStampIndex(int index) {
		putInt(KEY_STAMP_INDEX, index);
	}

	// ---- files ----

	/** Remembers a photo the user chose to keep out of the similar-photo results. */
	public static synchronized void markIgnored(String path) {
		if (path == null) {
			return;
		}
		Set<String> paths = new HashSet<>(prefs().getStringSet(KEY_IGNORED_PATHS, new HashSet<String>()));
		paths.add(path);
		prefs().edit().putStringSet(KEY_IGNORED_PATHS, paths).apply();
	}

	public static boolean isIgnoredPath(String path) {
		return path != null && prefs().getStringSet(KEY_IGNORED_PATHS, new HashSet<String>()).contains(path);
	}

	/** True for a path with no readable, non-empty file behind it. */
	public static boolean isInvalidFile(String path) {
		if (path == null || path.isEmpty()) {
			return true;
		}
		File file = new File(path);
		return !file.isFile() || file.length() == 0;
	}

	/** True once {@link #prepareCache()} ran (first slim result screen). */
	public static boolean isCacheReady() {
		return prefs().getBoolean(KEY_CACHE_READY, false);
	}

	public static void prepareCache() {
		putBoolean(KEY_CACHE_READY, true);
	}

	/** Counts a share to a target ("package/class"); ShareUtil lists the most used targets first. */
	public static void recordShare(String target) {
		if (target == null) {
			return;
		}
		String key = KEY_SHARE_PREFIX + target;
		putInt(key, prefs().getInt(key, 0) + 1);
	}

	/** How many times {@link #recordShare} counted the target. */
	public static int getShareCount(String target) {
		return prefs().getInt(KEY_SHARE_PREFIX + target, 0);
	}
}
