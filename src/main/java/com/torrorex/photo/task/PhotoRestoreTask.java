package com.torrorex.photo.task;

import android.media.MediaScannerConnection;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.HideManager;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the selected items out of the vault (normal or decoy): the hidden file gets its own name
 * back in its folder, the HiddenPhotoDao row and the HideManager entry go, and the media store is
 * asked to scan the file again. Restored items leave the given list when the task ends.
 * Progress: (percent, items failed so far).
 */
public class PhotoRestoreTask extends PhotoTask {
	private final List<MediaItem> source;
	private final List<MediaItem> items;
	private final int total;
	private final boolean fake;
	private final List<MediaItem> done = new ArrayList<MediaItem>();

	public PhotoRestoreTask(String tag, List<MediaItem> items, int total, boolean fake) {
		super(tag);
		this.source = items;
		this.items = new ArrayList<MediaItem>(items);
		this.total = total > 0 ? total : 1;
		this.fake = fake;
	}

	@Override
	protected void runInBackground() {
		int count = 0;
		List<String> scan = new ArrayList<String>();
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
			publishProgress(count * 100 / total, count - done.size());
		}
		if (!scan.isEmpty()) {
			MediaScannerConnection.scanFile(AppContext.getContext(), scan.toArray(new String[scan.size()]), null, null);
		}
	}

	private boolean restore(MediaItem item) {
		File hidden = new File(item.hidePath != null ? item.hidePath : "");
		File target = new File(item.path);
		if (hidden.isFile()) {
			if (target.exists()) {
				target = freeName(target);
				item.path = target.getAbsolutePath();
			}
			File dir = target.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			if (!hidden.renameTo(target)) {
				return false;
			}
		} else if (!target.isFile()) {
			// Neither copy exists any more: only the record is left to drop.
			forget(item);
			return true;
		}
		forget(item);
		item.selected = false;
		item.hidePath = null;
		return true;
	}

	private void forget(MediaItem item) {
		if (fake) {
			HiddenPhotoDao.deleteFake(item);
			HideManager.getInstance().removeFake(item);
		} else {
			HiddenPhotoDao.deleteHidden(item);
			HideManager.getInstance().removeHidden(item);
		}
	}

	/** name(1).ext, name(2).ext ... in the same folder. */
	static File freeName(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; ; i++) {
			File f = new File(file.getParentFile(), base + "(" + i + ")" + ext);
			if (!f.exists()) {
				return f;
			}
		}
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
