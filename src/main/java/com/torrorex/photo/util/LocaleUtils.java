package com.torrorex.photo.util;

import java.util.Locale;

/**
 * The phone's language, as the screens that show localised pictures and pages need it.
 */
public class LocaleUtils {

	/** True when the phone is set to Chinese. */
	public static boolean isChinese() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	/** The language code with its country, e.g. "en_US", "zh_CN". */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
	}
}
