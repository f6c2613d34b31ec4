package com.torrorex.photo.activity;

import android.graphics.Bitmap;

import com.torrorex.photo.util.BulrUtils;

/** Blurs the snapshot of the photo wall and shows it behind the "nothing found" panel. */
class SaveBlurThread extends Thread {
	private final SimilarPhotoActivity activity;

	SaveBlurThread(SimilarPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Bitmap snapshot = activity.blurBitmap;
		if (snapshot == null) {
			return;
		}
		final Bitmap blurred = BulrUtils.doBlur(snapshot, BulrUtils.BULR_RADIUS, true);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (blurred != null && !activity.isFinishing() && !blurred.isRecycled()) {
					activity.blurBitmap = blurred;
					activity.iv_blurbg.setImageBitmap(blurred);
				}
			}
		});
	}
}
