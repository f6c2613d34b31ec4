package com.torrorex.photo.theme.util;

import android.app.Activity;
import android.content.Context;

import com.torrorex.photo.R;
import com.torrorex.photo.util.FileUtil;

/**
 * Day/night colours of the decoration editors.
 */
public class ThemeHelper {

	/** Gives the activity's window the background of the current theme. */
	public static void applyTheme(Context context) {
		if (context instanceof Activity) {
			((Activity) context).getWindow().setBackgroundDrawableResource(
					FileUtil.isNightMode() ? R.color.bg_night : R.color.main_page_bg);
		}
	}

	/** Colour resource of ordinary text in the current theme. */
	public static int getTextColor() {
		return FileUtil.isNightMode() ? R.color.white : R.color.txt_lili_item_title;
	}
}
