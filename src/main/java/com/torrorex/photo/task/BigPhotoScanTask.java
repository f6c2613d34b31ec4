package com.torrorex.photo.task;

import android.graphics.BitmapFactory;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks through the library for photos worth slimming: JPEG or PNG files of at least
 * MIN_SIZE bytes, or whose longer side is over SlimTask.MAX_SIDE pixels (they would shrink when
 * re-encoded at that size). Progress: (MediaItem found or null, photos scanned, photos in all).
 */
public class BigPhotoScanTask extends PhotoTask {
	/** Files from this size on are candidates whatever their dimensions. */
	public static final long MIN_SIZE = 1024L * 1024L;

	public BigPhotoScanTask(String tag) {
		super(tag);
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> photos = new ArrayList<MediaItem>();
		List<MediaItem> all = MediaUtils.getMediaList();
		if (all != null) {
			for (MediaItem item : new ArrayList<MediaItem>(all)) {
				if (item != null && item.isImage() && item.path != null && SlimTask.isSlimFormat(item.path)) {
					photos.add(item);
				}
			}
		}
		int total = photos.size();
		int scanned = 0;
		for (MediaItem item : photos) {
			if (isCancelled()) {
				return;
			}
			scanned++;
			MediaItem found = isBig(item) ? item : null;
			if (found != null) {
				found.originalSize = found.size;
				found.slimmed = false;
				found.selected = false;
			}
			publishProgress(found, scanned, total);
		}
	}

	static boolean isBig(MediaItem item) {
		if (FileUtil.isIgnoredPath(item.path)) {
			return false;
		}
		File file = new File(item.path);
		if (!file.isFile()) {
			return false;
		}
		item.size = file.length();
		if (item.size >= MIN_SIZE) {
			return true;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.path, options);
		return Math.max(options.outWidth, options.outHeight) > SlimTask.MAX_SIDE;
	}
}
