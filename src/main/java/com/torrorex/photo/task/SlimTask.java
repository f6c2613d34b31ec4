package com.torrorex.photo.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Slims photos for real: each one is decoded at most MAX_SIDE pixels on its longer side and
 * written again (JPEG at JPEG_QUALITY, PNG losslessly) next to the original; when the new file is
 * smaller it replaces the original (the JPEG orientation, dates, camera and place tags are kept), else
 * the original stays.
 * With a count the task slims the selected items, without one every item of the list.
 * A slimmed item gets slimmed = true, selected = true, originalSize and slimmedSize.
 * Progress: (done, total, bytes saved by this item (Long), index in the list, MediaItem).
 */
public class SlimTask extends PhotoTask {
	public static final int MAX_SIDE = 2048;
	public static final int JPEG_QUALITY = 85;

	/** The items slimmed by the last task that ran, for the result screen. */
	private static final List<MediaItem> lastSlimmed = new ArrayList<MediaItem>();

	private final List<MediaItem> items;
	private final boolean onlySelected;

	public SlimTask(String tag, List<MediaItem> items) {
		super(tag);
		this.items = new ArrayList<MediaItem>(items);
		this.onlySelected = false;
	}

	public SlimTask(String tag, List<MediaItem> items, int count) {
		super(tag);
		this.items = new ArrayList<MediaItem>(items);
		this.onlySelected = true;
	}

	public static synchronized List<MediaItem> getLastSlimmed() {
		return new ArrayList<MediaItem>(lastSlimmed);
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> targets = new ArrayList<MediaItem>();
		for (MediaItem item : items) {
			if (!onlySelected || item.selected) {
				targets.add(item);
			}
		}
		synchronized (SlimTask.class) {
			lastSlimmed.clear();
		}
		List<String> changed = new ArrayList<String>();
		int done = 0;
		for (MediaItem item : targets) {
			if (isCancelled()) {
				break;
			}
			long saved = slim(item);
			done++;
			if (item.slimmed) {
				changed.add(item.path);
				synchronized (SlimTask.class) {
					lastSlimmed.add(item);
				}
			}
			publishProgress(done, targets.size(), saved, items.indexOf(item), item);
		}
		if (!changed.isEmpty()) {
			MediaScannerConnection.scanFile(AppContext.getContext(), changed.toArray(new String[changed.size()]), null, null);
		}
	}

	static boolean isSlimFormat(String path) {
		String lower = path.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
	}

	/** Slims one photo; returns the bytes saved (0 when the photo stays as it was). */
	static long slim(MediaItem item) {
		File file = new File(item.path);
		if (!file.isFile() || !isSlimFormat(item.path)) {
			item.slimmed = false;
			return 0;
		}
		long before = file.length();
		boolean png = item.path.toLowerCase().endsWith(".png");
		File temp = new File(file.getParentFile(), "." + file.getName() + ".slim");
		try {
			Bitmap bitmap = decode(item.path);
			if (bitmap == null) {
				item.slimmed = false;
				return 0;
			}
			FileOutputStream out = new FileOutputStream(temp);
			try {
				bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : JPEG_QUALITY, out);
			} finally {
				out.close();
				bitmap.recycle();
			}
			long after = temp.length();
			if (after <= 0 || after >= before) {
				temp.delete();
				item.slimmed = false;
				return 0;
			}
			if (!png) {
				copyExif(item.path, temp.getAbsolutePath());
				after = temp.length();
			}
			// rename(2) replaces the original in one step, so a failure leaves it untouched.
			if (after >= before || !temp.renameTo(file)) {
				temp.delete();
				item.slimmed = false;
				return 0;
			}
			item.originalSize = before;
			item.slimmedSize = after;
			item.size = after;
			item.slimmed = true;
			item.selected = true;
			return before - after;
		} catch (IOException | OutOfMemoryError e) {
			temp.delete();
			item.slimmed = false;
			return 0;
		}
	}

	private static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		if (longer <= 0) {
			return null;
		}
		int sample = 1;
		while (longer / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side > MAX_SIDE) {
			float scale = MAX_SIDE / (float) side;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/** EXIF tags kept on a slimmed JPEG (the pixels are not turned, so the orientation must stay). */
	private static final String[] KEPT_TAGS = {
			ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL,
			ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE,
			ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};

	private static void copyExif(String from, String to) {
		try {
			ExifInterface source = new ExifInterface(from);
			ExifInterface target = new ExifInterface(to);
			boolean any = false;
			for (String tag : KEPT_TAGS) {
				String value = source.getAttribute(tag);
				if (value != null) {
					target.setAttribute(tag, value);
					any = true;
				}
			}
			if (any) {
				target.saveAttributes();
			}
		} catch (IOException | RuntimeException e) {
			// the picture stays without these tags
		}
	}
}
