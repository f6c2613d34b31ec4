package com.torrorex.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the picture of a collage template: an app asset ("assets://name" or a relative path
 * under the assets) or a file.
 */
public class BitmapUtils {
	private static final String ASSETS_PREFIX = "assets://";

	/** The template picture at full size; null when it cannot be read. */
	public static Bitmap loadBitmap(Context context, String path) {
		if (path == null || path.isEmpty()) {
			return null;
		}
		try {
			if (path.startsWith(ASSETS_PREFIX) || !path.startsWith("/")) {
				String name = path.startsWith(ASSETS_PREFIX) ? path.substring(ASSETS_PREFIX.length()) : path;
				InputStream in = context.getAssets().open(name);
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
			return BitmapFactory.decodeFile(path);
		} catch (IOException | OutOfMemoryError e) {
			LogUtils.debug("BitmapUtils", "cannot load " + path + ": " + e);
			return null;
		}
	}
}
