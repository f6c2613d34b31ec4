package com.torrorex.photo.util;

import android.content.Context;

/**
 * Screen size and layout arithmetic.
 */
public class ScreenUtil {

	/** {width, height} of the screen in pixels. */
	public static int[] getScreenSize(Context context) {
		return new int[]{DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context)};
	}

	/**
	 * A point of a template image given as x,y ratios (0..1) of the image, in the pixels of a view
	 * of size display that shows the whole image centred (scaled to fit).
	 *
	 * @param ratio     x,y ratios of the point in the template image
	 * @param display   width, height of the view
	 * @param imageSize width, height of the template image
	 * @return x,y of the point in the view
	 */
	public static int[] computeRect(float[] ratio, int[] display, int[] imageSize) {
		float scale = 1f;
		if (imageSize[0] > 0 && imageSize[1] > 0) {
			scale = Math.min((float) display[0] / imageSize[0], (float) display[1] / imageSize[1]);
		}
		float shownWidth = imageSize[0] > 0 ? imageSize[0] * scale : display[0];
		float shownHeight = imageSize[1] > 0 ? imageSize[1] * scale : display[1];
		float left = (display[0] - shownWidth) / 2f;
		float top = (display[1] - shownHeight) / 2f;
		return new int[]{Math.round(left + ratio[0] * shownWidth), Math.round(top + ratio[1] * shownHeight)};
	}
}
