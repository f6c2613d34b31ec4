package com.torrorex.photo.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics and dp conversion.
 */
public class DisplayUtils {

	/** dp to pixels, rounded to the nearest pixel. */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
}
