package com.torrorex.photo.task;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.AppContext;
import com.torrorex.photo.HideManager;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.data.TimeStore;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves items into the private vault: each file stays in its folder, renamed to
 * "." + name + AppConfig.HIDDEN_SUFFIX, gets a HiddenPhotoDao row and joins the HideManager list;
 * its media-store row is removed so the gallery no longer shows it. Hidden items leave the given
 * list when the task ends. Progress: (percent, items that failed so far).
 */
public class HideFileTask extends PhotoTask {
	final List<MediaItem> items;
	final int total;
	final boolean onlySelected;
	final List<MediaItem> done = new ArrayList<MediaItem>();

	public HideFileTask(String tag, List<MediaItem> items, int total) {
		this(tag, items, total, true);
	}

	/**
	 * @param onlySelected true: hide the items whose selected flag is set; false: hide every item of
	 *                     the list.
	 */
	public HideFileTask(String tag, List<MediaItem> items, int total, boolean onlySelected) {
		super(tag);
		this.items = new ArrayList<MediaItem>(items);
		this.source = items;
		this.total = total > 0 ? total : items.size();
		this.onlySelected = onlySelected;
	}

	private final List<MediaItem> source;

	/** The vault the items go into; FakePhotoTask hides into the decoy vault. */
	boolean isFake() {
		return false;
	}

	@Override
	protected void runInBackground() {
		int count = 0;
		for (MediaItem item : items) {
			if (isCancelled()) {
				break;
			}
			if (onlySelected && !item.selected) {
				continue;
			}
			count++;
			if (hide(item, isFake())) {
				done.add(item);
			}
			publishProgress(count * 100 / total, count - done.size());
		}
		if (!done.isEmpty()) {
			TimeStore.saveLastTime(String.valueOf(System.currentTimeMillis()));
		}
	}

	@Override
	protected void onPostExecute(Void v) {
		finishOnUi();
		super.onPostExecute(v);
	}

	@Override
	protected void onCancelled() {
		finishOnUi();
		super.onCancelled();
	}

	private void finishOnUi() {
		source.removeAll(done);
		for (MediaItem item : done) {
			MediaDataManager.getInstance().removeMedia(item);
		}
		if (!done.isEmpty()) {
			HideManager.getInstance().changed();
		}
	}

	/** Renames the file into its hidden name and records it. False when the file cannot be moved. */
	static boolean hide(MediaItem item, boolean fake) {
		if (item.path == null) {
			return false;
		}
		File src = new File(item.path);
		if (!src.isFile()) {
			return false;
		}
		File dst = new File(src.getParentFile(), "." + src.getName() + AppConfig.HIDDEN_SUFFIX);
		if (dst.exists() || !src.renameTo(dst)) {
			return false;
		}
		item.hidePath = dst.getAbsolutePath();
		item.selected = false;
		if (item.name == null) {
			item.name = src.getName();
		}
		MediaItem saved = fake ? HiddenPhotoDao.saveFake(item) : HiddenPhotoDao.save(item);
		if (saved == null) {
			// No record: put the file back so nothing is lost.
			dst.renameTo(src);
			item.hidePath = null;
			return false;
		}
		HideManager.getInstance().add(item, fake);
		removeFromMediaStore(item.path, item.isVideo());
		return true;
	}

	static void removeFromMediaStore(String path, boolean video) {
		try {
			ContentResolver resolver = AppContext.getContext().getContentResolver();
			Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
		} catch (RuntimeException e) {
			// A media store without delete support leaves the row; the next scan drops it.
		}
	}
}
