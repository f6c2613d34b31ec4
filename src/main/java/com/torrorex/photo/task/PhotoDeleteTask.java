package com.torrorex.photo.task;

import com.torrorex.photo.HideManager;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected vault items for good: the hidden file, its HiddenPhotoDao row and its
 * HideManager entry. Deleted items leave the given list when the task ends.
 * Progress: (percent, items failed so far).
 */
public class PhotoDeleteTask extends PhotoTask {
	private final List<MediaItem> source;
	private final List<MediaItem> items;
	private final int total;
	private final boolean fake;
	private final List<MediaItem> done = new ArrayList<MediaItem>();

	public PhotoDeleteTask(String tag, List<MediaItem> items, int total, boolean fake) {
		super(tag);
		this.source = items;
		this.items = new ArrayList<MediaItem>(items);
		this.total = total > 0 ? total : 1;
		this.fake = fake;
	}

	@Override
	protected void runInBackground() {
		int count = 0;
		for (MediaItem item : items) {
			if (isCancelled()) {
				break;
			}
			if (!item.selected) {
				continue;
			}
			count++;
			File file = new File(item.hidePath != null ? item.hidePath : item.path);
			if (!file.exists() || file.delete()) {
				if (fake) {
					HiddenPhotoDao.deleteFake(item);
					HideManager.getInstance().removeFake(item);
				} else {
					HiddenPhotoDao.deleteHidden(item);
					HideManager.getInstance().removeHidden(item);
				}
				item.selected = false;
				done.add(item);
			}
			publishProgress(count * 100 / total, count - done.size());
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
