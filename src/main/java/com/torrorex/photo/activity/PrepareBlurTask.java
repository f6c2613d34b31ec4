package com.torrorex.photo.activity;

import android.graphics.Bitmap;

import com.torrorex.photo.util.BulrUtils;

/** Blurs the snapshot of the big-photo wall and shows it as the result backdrop. */
class PrepareBlurTask extends Thread {
	private final BigPhotoActivity activity;

	PrepareBlurTask(BigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap snapshot = activity.blurBitmap;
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
