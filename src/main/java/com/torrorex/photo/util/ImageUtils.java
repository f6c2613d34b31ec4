package com.torrorex.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.torrorex.photo.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Photo file operations of the editing screens: decode for editing, save, rotation kept in the
 * EXIF data, dates, and the picture made for sharing.
 */
public class ImageUtils {
	private static final String TAG = "ImageUtils";
	/** Longest side of a photo decoded for editing. */
	private static final int EDIT_MAX_SIDE = 2048;
	/** Photos with more pixels than this are shown by the tiled (subsampling) view. */
	private static final long LARGE_IMAGE_PIXELS = 4096L * 4096L;
	private static final int LARGE_IMAGE_SIDE = 4096;

	/**
	 * The photo for editing: upright, mutable, its longest side at most 2048 px. Null when the
	 * file cannot be decoded.
	 */
	public static Bitmap decodeBitmap(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > EDIT_MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inMutable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			int degrees = getRotation(path);
			if (bitmap == null || degrees == 0) {
				return bitmap;
			}
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (rotated != bitmap) {
				bitmap.recycle();
			}
			return rotated.isMutable() ? rotated : rotated.copy(Bitmap.Config.ARGB_8888, true);
		} catch (OutOfMemoryError e) {
			LogUtils.debug(TAG, "out of memory decoding " + path);
			return null;
		}
	}

	/** Writes the bitmap as a JPEG (PNG when it has transparency); false when it cannot. */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || bitmap.isRecycled() || path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
			boolean png = path.toLowerCase().endsWith(".png");
			return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			LogUtils.debug(TAG, "cannot save " + path + ": " + e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** The rotation (0, 90, 180, 270) the photo's EXIF data asks for. */
	public static int getRotation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Turns the photo by storing the rotation in its EXIF data (the pixels are not rewritten).
	 * False when the file has no writable EXIF data.
	 */
	public static boolean rotate(String path, int degrees) {
		int value;
		switch (((degrees % 360) + 360) % 360) {
			case 90:
				value = ExifInterface.ORIENTATION_ROTATE_90;
				break;
			case 180:
				value = ExifInterface.ORIENTATION_ROTATE_180;
				break;
			case 270:
				value = ExifInterface.ORIENTATION_ROTATE_270;
				break;
			default:
				value = ExifInterface.ORIENTATION_NORMAL;
				break;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(value));
			exif.saveAttributes();
			return true;
		} catch (IOException | RuntimeException e) {
			LogUtils.debug(TAG, "cannot rotate " + path + ": " + e);
			return false;
		}
	}

	/** True for a photo too big to decode whole: it is shown by the tiled view. */
	public static boolean isLargeImage(String path) {
		if (path == null) {
			return false;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		return bounds.outWidth > LARGE_IMAGE_SIDE || bounds.outHeight > LARGE_IMAGE_SIDE
				|| (long) bounds.outWidth * bounds.outHeight > LARGE_IMAGE_PIXELS;
	}

	/** The file's modification date; null when there is no such file. */
	public static Date getModifiedDate(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		return file.exists() ? new Date(file.lastModified()) : null;
	}

	/** Gives the file the modification date (so an edited copy sorts where its original did). */
	public static void setModifiedDate(String path, Date date) {
		if (path != null && date != null) {
			new File(path).setLastModified(date.getTime());
		}
	}

	/**
	 * The picture shared from a result screen: the screenshot with a bottom band carrying the
	 * app's icon and name.
	 */
	public static Bitmap createShareBitmap(Context context, Bitmap screenshot) {
		if (screenshot == null || screenshot.isRecycled()) {
			return screenshot;
		}
		int width = screenshot.getWidth();
		int band = Math.max(DisplayUtils.dpToPx(context, 56), screenshot.getHeight() / 12);
		Bitmap result = Bitmap.createBitmap(width, screenshot.getHeight() + band, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(screenshot, 0, 0, null);

		int padding = band / 6;
		int iconSize = band - 2 * padding;
		int top = screenshot.getHeight();
		Drawable icon = context.getResources().getDrawable(R.drawable.ic_launcher);
		if (icon != null) {
			icon.setBounds(padding, top + padding, padding + iconSize, top + padding + iconSize);
			icon.draw(canvas);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(iconSize * 0.5f);
		String name = context.getString(R.string.app_name);
		Rect textBounds = new Rect();
		paint.getTextBounds(name, 0, name.length(), textBounds);
		RectF area = new RectF(2 * padding + iconSize, top, width, top + band);
		canvas.drawText(name, area.left + padding, area.centerY() - textBounds.exactCenterY(), paint);
		if (result != screenshot) {
			screenshot.recycle();
		}
		return result;
	}
}
