package com.torrorex.photo.activity;

import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the recycle bin for RecycleActivity. Items deleted more than KEEP_DAYS days ago are first
 * deleted for good (their kept copy and their record).
 */
class ReloadTask implements Runnable {
	static final int KEEP_DAYS = 7;

	private final RecycleActivity activity;

	ReloadTask(RecycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<MediaItem> kept = new ArrayList<MediaItem>();
		List<MediaItem> all = HiddenPhotoDao.getRecycledMedias();
		if (all != null) {
			for (MediaItem item : all) {
				if (item.deleteTime > 0 && FileUtils.getPassedDays(item.deleteTime) >= KEEP_DAYS) {
					if (item.hidePath != null) {
						new File(item.hidePath).delete();
					}
					HiddenPhotoDao.deleteRecycled(item);
				} else {
					kept.add(item);
				}
			}
		}
		activity.handler.obtainMessage(RecycleHandler.MSG_LOADED, kept).sendToTarget();
	}
}
