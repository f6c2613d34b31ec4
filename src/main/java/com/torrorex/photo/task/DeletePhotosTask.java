package com.torrorex.photo.task;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected photos of the "useless photos" result (both sections: screenshots and small
 * photos): they go to the recycle bin, and what the app recorded about them is dropped. Deleted items leave
 * the two lists when the task ends. Progress: (photos handled, photos to handle, photos deleted).
 */
public class DeletePhotosTask extends PhotoTask {
	private final List<MediaItem> first;
	private final List<MediaItem> second;
	private final List<MediaItem> done = new ArrayList<MediaItem>();

	public DeletePhotosTask(String tag, List<MediaItem> first, List<MediaItem> second, int total) {
		super(tag);
		this.first = first;
		this.second = second;
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> targets = new ArrayList<MediaItem>();
		collect(first, targets);
		collect(second, targets);
		int count = 0;
		for (MediaItem item : targets) {
			if (isCancelled()) {
				break;
			}
			count++;
			if (deleteMedia(item)) {
				done.add(item);
			}
			publishProgress(count, targets.size(), done.size());
		}
	}

	private static void collect(List<MediaItem> from, List<MediaItem> to) {
		if (from != null) {
			for (MediaItem item : new ArrayList<MediaItem>(from)) {
				if (item.selected) {
					to.add(item);
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Void v) {
		removeDone();
		super.onPostExecute(v);
	}

	@Override
	protected void onCancelled() {
		removeDone();
		super.onCancelled();
	}

	private void removeDone() {
		if (first != null) {
			first.removeAll(done);
		}
		if (second != null) {
			second.removeAll(done);
		}
	}

	/**
	 * Deletes one photo or video the way the gallery does (like PreviewActivity's delete): the file
	 * goes to the recycle bin (HiddenPhotoDao.deleteMedia, 7 days to restore it), the app's records
	 * and the in-memory lists drop it. True when it left the gallery.
	 */
	public static boolean deleteMedia(MediaItem item) {
		if (item == null || item.path == null) {
			return false;
		}
		if (HiddenPhotoDao.deleteMedia(item) == null) {
			return false;
		}
		MediaUtils.deleteRecord(item);
		MediaDataManager.getInstance().removeMedia(item);
		item.selected = false;
		return true;
	}
}
