package com.torrorex.photo;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Watches the phone's media store (images and videos, registered by AppContext) and tells the app
 * of changes: sets {@link #changed} and sends the local broadcast {@link #ACTION_MEDIA_CHANGE}.
 * A burst of changes (a scan, a copy of many files) gives one broadcast.
 */
public class MediaContentObserver extends ContentObserver {
	public static final String ACTION_MEDIA_CHANGE = "LOCAL_ACTION_MEDIA_CHANGE";
	/** Quiet time after the last change before the broadcast goes out. */
	private static final long NOTIFY_DELAY = 500L;

	/** Set on every media change; each new screen clears it. */
	public static volatile boolean changed = false;

	private final Handler handler;
	private final Runnable notifyTask = new Runnable() {
		@Override
		public void run() {
			if (AppContext.getContext() != null) {
				LocalBroadcastManager.getInstance(AppContext.getContext())
						.sendBroadcast(new Intent(ACTION_MEDIA_CHANGE));
			}
		}
	};

	public MediaContentObserver() {
		this(new Handler(Looper.getMainLooper()));
	}

	private MediaContentObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		onChange(selfChange, null);
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		changed = true;
		handler.removeCallbacks(notifyTask);
		handler.postDelayed(notifyTask, NOTIFY_DELAY);
	}
}
