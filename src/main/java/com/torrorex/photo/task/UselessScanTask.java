package com.torrorex.photo.task;

import android.graphics.BitmapFactory;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.CacheManager;
import com.torrorex.photo.util.FileUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Looks for photos one can probably do without: screenshots (TYPE_SCREENSHOT: the file or its
 * folder is named like a screenshot) and small photos (TYPE_SMALL: shorter side under
 * SMALL_SIDE pixels or file under SMALL_BYTES). Ignored photos are skipped: the ones ignored for
 * good (FileUtil) and the ones ignored from the preview for a week (CacheManager IGNORED_KEY).
 * Progress: (type or TYPE_NONE, photos scanned, photos in all, MediaItem or null).
 */
public class UselessScanTask extends PhotoTask {
	public static final int TYPE_NONE = -1;
	public static final int TYPE_SMALL = 0;
	public static final int TYPE_SCREENSHOT = 1;
	static final int SMALL_SIDE = 480;
	static final long SMALL_BYTES = 30 * 1024;
	/** PreviewActivity keeps the photos ignored there under this key for 7 days. */
	static final String IGNORED_KEY = "save_ignore_useless_photos";

	private final List<MediaItem> photos;

	public UselessScanTask(String tag, List<MediaItem> photos) {
		super(tag);
		this.photos = photos;
	}

	@Override
	protected void runInBackground() {
		Set<String> ignored = loadIgnored();
		int total = photos.size();
		int index = 0;
		for (MediaItem item : photos) {
			if (isCancelled()) {
				return;
			}
			index++;
			int type = ignored.contains(item.path) ? TYPE_NONE : classify(item);
			if (type != TYPE_NONE) {
				item.selected = false;
				publishProgress(type, index, total, item);
			} else {
				publishProgress(TYPE_NONE, index, total, null);
			}
		}
	}

	static int classify(MediaItem item) {
		if (item == null || item.path == null || item.isGif() || FileUtil.isIgnoredPath(item.path)) {
			return TYPE_NONE;
		}
		File file = new File(item.path);
		if (!file.isFile()) {
			return TYPE_NONE;
		}
		// only the file's own name and its folder's name count (not the folders above them)
		File parent = file.getParentFile();
		String lower = ((parent != null ? parent.getName() + "/" : "") + file.getName()).toLowerCase(Locale.US);
		if (lower.contains("screenshot") || lower.contains("screen_shot") || lower.contains("screencap")) {
			return TYPE_SCREENSHOT;
		}
		if (file.length() < SMALL_BYTES) {
			return TYPE_SMALL;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.path, options);
		if (options.outWidth > 0 && options.outHeight > 0 && Math.min(options.outWidth, options.outHeight) < SMALL_SIDE) {
			return TYPE_SMALL;
		}
		return TYPE_NONE;
	}

	private static Set<String> loadIgnored() {
		Set<String> paths = new HashSet<String>();
		Object saved = CacheManager.get(AppContext.getContext()).getAsObject(IGNORED_KEY);
		if (saved instanceof List<?>) {
			for (Object o : (List<?>) saved) {
				if (o instanceof MediaItem && ((MediaItem) o).path != null) {
					paths.add(((MediaItem) o).path);
				}
			}
		}
		return paths;
	}
}
