package com.torrorex.photo.activity;

import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Background load of the decoy vault (entered with the fake PIN) from HiddenPhotoDao's fake rows.
 */
class LoadFakePhotosTask implements Runnable {
	private final HideActivity activity;

	LoadFakePhotosTask(HideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<MediaItem> list = HiddenPhotoDao.getFakePhotos(false);
		activity.uiHandler.post(new ShowVaultRunnable(activity, list));
	}
}
