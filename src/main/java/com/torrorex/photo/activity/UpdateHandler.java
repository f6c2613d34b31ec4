package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI messages of the useless-photo result. 100: place the floating section headers again;
 * 101: an expand/collapse animation ended (sizes are read again and the check boxes work again);
 * 103: the small-photo section starts expanding (its expand boxes wait until 101).
 */
class UpdateHandler extends Handler {
	static final int MSG_REFRESH = 100;
	static final int MSG_EXPAND_DONE = 101;
	static final int MSG_SMALL_EXPANDED = 103;

	private final UselessPhotoResultActivity activity;

	UpdateHandler(UselessPhotoResultActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || activity.mSmallPhotoGV == null) {
			return;
		}
		switch (msg.what) {
			case MSG_REFRESH:
				activity.updateOverlayPosition();
				break;
			case MSG_EXPAND_DONE:
				activity.smallGridHeight = activity.mSmallPhotoGV.getHeight();
				activity.screenshotGridHeight = activity.mScreenshotGV.getHeight();
				activity.enableCheckBoxes();
				break;
			case MSG_SMALL_EXPANDED:
				activity.mSmallPhotoExpandCB.setClickable(false);
				activity.mOverLayerSmallPhotoExpandCB.setClickable(false);
				break;
		}
	}
}
