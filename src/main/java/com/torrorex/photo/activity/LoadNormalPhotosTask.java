package com.torrorex.photo.activity;

import com.torrorex.photo.HideManager;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Background load of the normal vault: reads the hidden items from HiddenPhotoDao, keeps them in
 * HideManager and shows them in the vault grid.
 */
class LoadNormalPhotosTask implements Runnable {
	private final HideActivity activity;

	LoadNormalPhotosTask(HideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<MediaItem> list = HiddenPhotoDao.getPhotos(false);
		HideManager.getInstance().setHiddenList(list);
		activity.uiHandler.post(new ShowVaultRunnable(activity, list));
	}
}
