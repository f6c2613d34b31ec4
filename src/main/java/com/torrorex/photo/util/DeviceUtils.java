package com.torrorex.photo.util;

import android.os.Build;

/**
 * Facts about the phone model.
 */
public class DeviceUtils {

	/** True on LG phones (their lists need no extra footer under the navigation bar). */
	public static boolean isLgDevice() {
		String maker = Build.MANUFACTURER;
		return maker != null && (maker.equalsIgnoreCase("LGE") || maker.equalsIgnoreCase("LG"));
	}
}
