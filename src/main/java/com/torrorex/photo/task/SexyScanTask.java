package com.torrorex.photo.task;

import android.graphics.Bitmap;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "Quick hide" scan: finds photos showing a lot of skin, the ones a user most likely wants to
 * hide. Each photo is reduced to a small picture whose pixels are classified as skin or not by
 * their colour (the usual YCbCr skin range, with a brightness floor); photos where skin covers at
 * least SKIN_RATIO of the picture are reported. Progress: (MediaItem found or null, photos
 * scanned, photos in all).
 */
public class SexyScanTask extends PhotoTask {
	/** Share of skin pixels from which a photo is reported. */
	static final float SKIN_RATIO = 0.35f;
	private static final int SAMPLE = 64;

	public SexyScanTask(String tag) {
		super(tag);
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> photos = new ArrayList<MediaItem>();
		List<MediaItem> all = MediaUtils.getMediaList();
		if (all != null) {
			for (MediaItem item : new ArrayList<MediaItem>(all)) {
				if (item != null && item.isImage() && !item.isGif() && item.path != null
						&& !FileUtil.isIgnoredPath(item.path) && new File(item.path).isFile()) {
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
			if (skinRatio(item.path) >= SKIN_RATIO) {
				item.selected = false;
				publishProgress(item, scanned, total);
			} else {
				publishProgress(null, scanned, total);
			}
		}
	}

	/** Share (0..1) of the photo's pixels that have a skin colour; 0 when it cannot be decoded. */
	static float skinRatio(String path) {
		Bitmap small = SimilarScanTask.decodeSmall(path, SAMPLE);
		if (small == null) {
			return 0;
		}
		try {
			Bitmap bmp = Bitmap.createScaledBitmap(small, SAMPLE, SAMPLE, true);
			int skin = 0;
			for (int y = 0; y < SAMPLE; y++) {
				for (int x = 0; x < SAMPLE; x++) {
					if (isSkin(bmp.getPixel(x, y))) {
						skin++;
					}
				}
			}
			if (bmp != small) {
				bmp.recycle();
			}
			return skin / (float) (SAMPLE * SAMPLE);
		} finally {
			small.recycle();
		}
	}

	static boolean isSkin(int argb) {
		int r = (argb >> 16) & 0xff;
		int g = (argb >> 8) & 0xff;
		int b = argb & 0xff;
		double y = 0.299 * r + 0.587 * g + 0.114 * b;
		double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
		double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
		return y > 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173 && r > g && r > b;
	}
}
