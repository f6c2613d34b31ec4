package com.torrorex.photo.util;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Told by {@link ViewAnimUtils#showWithAnim} / {@link ViewAnimUtils#hideWithAnim} when the panel
 * has finished appearing ({@link #onVisible}) or disappearing ({@link #onGone}). Being an
 * animator listener, it also gets the animation's own calls.
 */
public abstract class ViewAnimListener extends AnimatorListenerAdapter {

	/** The panel is shown. */
	public void onVisible(View layout) {
	}

	/** The panel is hidden (GONE). */
	public void onGone(View layout) {
	}
}
