package com.torrorex.photo.activity;

import android.graphics.Bitmap;

import com.torrorex.photo.util.BulrUtils;

/** Blurs the snapshot of the useless-photo wall and shows it as the backdrop. */
class BlurCaptureThread extends Thread {
	private final UselessPhotoActivity activity;

	BlurCaptureThread(UselessPhotoActivity activity) {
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
					activity.mBlurBGIV.setImageBitmap(blurred);
				}
			}
		});
	}
}
