package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI messages of the useless-photo scan. 100: the scan was stopped by the user, show what was found
 * so far (without storing it as a complete result); 101: scan again; 103: the found count changed.
 */
class ScanHandler extends Handler {
	static final int MSG_SWITCH_STATE = 100;
	static final int MSG_RETRY = 101;
	static final int MSG_REFRESH = 103;

	private final UselessPhotoActivity activity;

	ScanHandler(UselessPhotoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case MSG_SWITCH_STATE:
				activity.finishScan(false);
				break;
			case MSG_RETRY:
				activity.startScan();
				break;
			case MSG_REFRESH:
				activity.mPhotoNumTV.setText(String.valueOf(activity.photoCount));
				break;
		}
	}
}
