package com.torrorex.photo.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The image loader's display options of the app: small cached thumbnails for the grids, and
 * whole pictures for the viewers and editors.
 */
public class ImageOptions {
	private static DisplayImageOptions thumbnail;
	private static DisplayImageOptions file;

	/**
	 * Grid thumbnails (thumbnail:// and video:// uris): kept in memory and on disk, decoded in
	 * RGB_565 at the view's size.
	 */
	public static synchronized DisplayImageOptions thumbnailOptions() {
		if (thumbnail == null) {
			thumbnail = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return thumbnail;
	}

	/**
	 * Whole pictures (file:// uris) for the viewers and editors: read from the file each time (no
	 * disk copy), turned upright, scaled down by powers of two to the view or screen.
	 */
	public static synchronized DisplayImageOptions fileOptions() {
		if (file == null) {
			file = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(false)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.build();
		}
		return file;
	}
}
