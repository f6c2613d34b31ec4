package com.torrorex.photo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages to the user. One toast at a time: a new message replaces the one showing. May be
 * called from any thread.
 */
public class ToastUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static Toast current;

	public static void show(Context context, int resId) {
		if (context == null) {
			return;
		}
		show(context, context.getString(resId));
	}

	public static void show(final Context context, final CharSequence text) {
		if (context == null || text == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showNow(context, text);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showNow(context, text);
				}
			});
		}
	}

	private static void showNow(Context context, CharSequence text) {
		if (current != null) {
			current.cancel();
		}
		current = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		current.show();
	}
}
