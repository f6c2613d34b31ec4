package com.torrorex.photo.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a stack blur (a fast approximation of a Gaussian blur: a weighted box blur
 * run horizontally then vertically).
 */
public class BulrUtils {
	/** Radius used for the frosted backdrops of the cleaning screens. */
	public static final int BULR_RADIUS = 20;

	/**
	 * @param radius   blur radius in pixels (1 or more)
	 * @param inPlace  true to blur the given (mutable) bitmap itself, false to blur a copy
	 * @return the blurred bitmap, or null when it cannot be made
	 */
	public static Bitmap doBlur(Bitmap source, int radius, boolean inPlace) {
		if (source == null || radius < 1) {
			return null;
		}
		Bitmap bitmap;
		try {
			bitmap = inPlace && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
		} catch (OutOfMemoryError e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blurPass(pix, tmp, w, h, radius, true);
		blurPass(tmp, pix, w, h, radius, false);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One pass of the stack blur along rows (horizontal) or columns: each output pixel is the
	 * average of the 2*radius+1 pixels around it, weighted by (radius + 1 - distance).
	 */
	private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int weightSum = (radius + 1) * (radius + 1);
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				long a = 0, r = 0, g = 0, b = 0;
				for (int k = -radius; k <= radius; k++) {
					int j = Math.min(len - 1, Math.max(0, i + k));
					int p = horizontal ? in[line * w + j] : in[j * w + line];
					int weight = radius + 1 - Math.abs(k);
					a += ((p >>> 24) & 0xff) * weight;
					r += ((p >> 16) & 0xff) * weight;
					g += ((p >> 8) & 0xff) * weight;
					b += (p & 0xff) * weight;
				}
				int idx = horizontal ? line * w + i : i * w + line;
				out[idx] = ((int) (a / weightSum) << 24) | ((int) (r / weightSum) << 16)
						| ((int) (g / weightSum) << 8) | (int) (b / weightSum);
			}
		}
	}
}
