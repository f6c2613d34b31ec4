package com.torrorex.photo.task;

import android.media.MediaScannerConnection;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the selected items out of the recycle bin: the kept copy (hidePath) gets its own name back
 * in its folder (a free "name (n)" when the name is taken meanwhile), the recycle-bin record goes
 * and the media store scans the file again. Restored items leave the given list when the task
 * ends. Progress: (percent, items failed so far).
 */
public class RestoreTask extends PhotoTask {
	private final List<MediaItem> source;
	private final List<MediaItem> items;
	private final int total;
	private final List<MediaItem> done = new ArrayList<MediaItem>();

	public RestoreTask(String tag, List<MediaItem> items, int total) {
		super(tag);
		this.source = items;
		this.items = new ArrayList<MediaItem>(items);
		this.total = total > 0 ? total : 1;
	}

	@Override
	protected void runInBackground() {
		List<String> scan = new ArrayList<String>();
		int count = 0;
		for (MediaItem item : items) {
			if (isCancelled()) {
				break;
			}
			if (!item.selected) {
				continue;
			}
			count++;
			if (restore(item)) {
				done.add(item);
				scan.add(item.path);
			}
			publishProgress(Math.min(100, count * 100 / total), count - done.size());
		}
		if (!scan.isEmpty()) {
			MediaScannerConnection.scanFile(AppContext.getContext(), scan.toArray(new String[scan.size()]), null, null);
		}
	}

	private static boolean restore(MediaItem item) {
		if (item.path == null) {
			return false;
		}
		File kept = item.hidePath != null ? new File(item.hidePath) : null;
		File target = new File(item.path);
		if (kept != null && kept.isFile() && !kept.equals(target)) {
			target = MediaUtils.getUniqueFile(target);
			File dir = target.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			if (!kept.renameTo(target)) {
				return false;
			}
			item.path = target.getAbsolutePath();
		} else if (!target.isFile()) {
			return false;
		}
		HiddenPhotoDao.deleteRecycled(item);
		// hidePath stays until the item leaves the list: the bin's grid still draws it by that path
		item.deleteTime = 0;
		item.selected = false;
		return true;
	}

	@Override
	protected void onPostExecute(Void v) {
		source.removeAll(done);
		super.onPostExecute(v);
	}

	@Override
	protected void onCancelled() {
		source.removeAll(done);
		super.onCancelled();
	}
}
