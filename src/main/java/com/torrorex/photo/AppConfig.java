package com.torrorex.photo;

/**
 * Build constants and the few process-wide flags screens hand to each other.
 */
public class AppConfig {
	/** Shows the "first release" badge on the splash screen (launch-store builds). */
	public static final boolean FIRST_RELEASE = false;

	/** Priority of the image loader's threads (a little below normal, so the UI stays smooth). */
	public static final int IMAGE_LOADER_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;

	/** Suffix of a hidden file: ".<name>" + HIDDEN_SUFFIX next to where the file was. No other dot. */
	public static final String HIDDEN_SUFFIX = ".pcathide";

	/** Suffix of the temporary file an edit is written to before it replaces the original. */
	public static final String TEMP_FILE_SUFFIX = ".tmp";

	/** The album whose content changes are watched while it is open (the camera folder). */
	public static final String WATCHED_BUCKET_NAME = "Camera";

	/** Set when the security answer was verified: the lock screen then asks for a new password. */
	public static boolean pwdResetRequested = false;
}
