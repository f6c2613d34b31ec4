package com.torrorex.photo.activity;

import android.graphics.Bitmap;

import com.torrorex.photo.util.BulrUtils;

/** Blurs the snapshot of the quick-hide wall and shows it behind the "nothing found" panel. */
class SnapshotThread extends Thread {
	private final SexyImageActivity activity;

	SnapshotThread(SexyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap snapshot = activity.snapshot;
		if (snapshot == null) {
			return;
		}
		final Bitmap blurred = BulrUtils.doBlur(snapshot, BulrUtils.BULR_RADIUS, true);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (blurred != null && !activity.isFinishing() && !blurred.isRecycled()) {
					activity.snapshot = blurred;
					activity.iv_blurbg.setImageBitmap(blurred);
				}
			}
		});
	}
}
