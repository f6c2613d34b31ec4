package com.torrorex.photo.util;

import java.io.File;

/**
 * Text checks and conversions.
 */
public class StringUtils {
	/** Characters a file, folder or label name may not contain. */
	private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * True for a usable folder or label name: not blank, no character a file name cannot hold,
	 * not starting with a dot (that would hide it).
	 */
	public static boolean isLegal(String name) {
		if (name == null || name.trim().isEmpty() || name.startsWith(".")) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (ILLEGAL_CHARS.indexOf(c) >= 0 || Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A version name as a number text that Float.valueOf reads: "V1.2.3" -> "1.23" (digits of
	 * the first part, a dot, then the digits of the rest). "0" when it has no digits.
	 */
	public static String toVersionNumber(String version) {
		if (version == null) {
			return "0";
		}
		StringBuilder number = new StringBuilder();
		boolean dot = false;
		for (int i = 0; i < version.length(); i++) {
			char c = version.charAt(i);
			if (Character.isDigit(c)) {
				number.append(c);
			} else if (c == '.' && !dot && number.length() > 0) {
				number.append('.');
				dot = true;
			}
		}
		if (number.length() == 0) {
			return "0";
		}
		if (number.charAt(number.length() - 1) == '.') {
			number.setLength(number.length() - 1);
		}
		return number.toString();
	}

	/** The path without a trailing separator ("/sdcard/DCIM/" -> "/sdcard/DCIM"). */
	public static String fixPath(String path) {
		if (path == null) {
			return null;
		}
		String fixed = path.trim();
		while (fixed.length() > 1 && fixed.endsWith(File.separator)) {
			fixed = fixed.substring(0, fixed.length() - 1);
		}
		return fixed;
	}

	/** The last part of a path ("/sdcard/DCIM/Camera" -> "Camera"). */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		return new File(fixPath(path)).getName();
	}
}
