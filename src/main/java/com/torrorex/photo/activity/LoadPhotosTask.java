package com.torrorex.photo.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ResetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the password-reset quiz in the background: a few of the vault's hidden photos (the right
 * answers) mixed with ordinary gallery photos, shuffled, with small thumbnails decoded for each.
 * Posts message 1 to the screen's handler when ready.
 */
class LoadPhotosTask implements Runnable {
	static final int MSG_LOADED = 1;
	/** Pictures shown in the quiz. */
	static final int QUIZ_SIZE = 12;
	/** At most this many of them are hidden photos. */
	static final int MAX_CORRECT = 3;

	private final PwdResetActivity activity;

	LoadPhotosTask(PwdResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<MediaItem> hidden = new ArrayList<MediaItem>();
		List<MediaItem> stored = HiddenPhotoDao.getPhotos(false);
		if (stored != null) {
			for (MediaItem item : stored) {
				String file = item.hidePath != null ? item.hidePath : item.path;
				if (activity.isImageMimeType(item.mimeType) && file != null && new File(file).isFile()) {
					hidden.add(item);
				}
			}
		}
		Collections.shuffle(hidden);
		activity.pendingPhotos.clear();
		activity.pendingPhotos.addAll(hidden.subList(0, Math.min(MAX_CORRECT, hidden.size())));

		List<String> others = queryGalleryImages(activity);
		Collections.shuffle(others);
		List<ResetItem> items = new ArrayList<ResetItem>();
		for (MediaItem item : activity.pendingPhotos) {
			items.add(new ResetItem(item.hidePath != null ? item.hidePath : item.path, true));
		}
		for (int i = 0; i < others.size() && items.size() < QUIZ_SIZE; i++) {
			items.add(new ResetItem(others.get(i), false));
		}
		Collections.shuffle(items);
		Bitmap[] thumbs = new Bitmap[items.size()];
		for (int i = 0; i < items.size(); i++) {
			thumbs[i] = decodeThumb(items.get(i).path, 200);
		}
		activity.handler.obtainMessage(MSG_LOADED, new Object[]{items, thumbs}).sendToTarget();
	}

	/** Paths of the images the media store lists (the hidden ones are not listed there). */
	static List<String> queryGalleryImages(PwdResetActivity activity) {
		List<String> paths = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).isFile()) {
					paths.add(path);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return paths;
	}

	static Bitmap decodeThumb(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
