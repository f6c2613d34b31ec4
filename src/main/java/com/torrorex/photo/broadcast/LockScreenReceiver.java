package com.torrorex.photo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torrorex.photo.AppContext;

/**
 * Registered by the main screen while it lives. When the screen goes off it raises the app's
 * "re-lock needed" flag (AppContext.mediaScanning), which the private screens test in onResume to
 * show the lock screen again.
 */
public class LockScreenReceiver extends BroadcastReceiver {
	private boolean registered;

	public void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(this, filter);
		registered = true;
	}

	public void unregister(Context context) {
		if (registered) {
			registered = false;
			try {
				context.unregisterReceiver(this);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			AppContext.getInstance().setMediaScanning(true);
		}
	}
}
