package com.torrorex.photo.activity;

import android.content.Intent;

import com.torrorex.photo.activity.guid.GuidActivity;
import com.torrorex.photo.util.FileUtil;

/**
 * Started by the splash. Runs the cache clearing, keeps the splash up for
 * SplashActivity.SPLASH_DELAY, then, on the splash's handler, opens the first-run guide while it
 * has not been gone through (FileUtil.isFirstRun, stored false by the guide's end page), else the
 * main screen, and closes the splash.
 */
class StartupThread extends Thread {
	private final SplashActivity activity;

	StartupThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		activity.new AppInitThread().start();

		long left = SplashActivity.SPLASH_DELAY - (System.currentTimeMillis() - start);
		if (left > 0) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				return;
			}
		}
		final boolean firstRun = FileUtil.isFirstRun();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				Intent intent;
				if (firstRun) {
					intent = new Intent(activity, GuidActivity.class);
					intent.putExtra("fromSplash", true);
				} else {
					intent = new Intent(activity, MainActivity.class);
				}
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}
}
