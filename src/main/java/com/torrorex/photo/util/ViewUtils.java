package com.torrorex.photo.util;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

	/** Lays the view out and draws it again (after its content or the system bars changed). */
	public static void refresh(View view) {
		if (view != null) {
			view.requestLayout();
			view.invalidate();
		}
	}
}
