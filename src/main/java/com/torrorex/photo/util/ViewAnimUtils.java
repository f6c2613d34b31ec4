package com.torrorex.photo.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The screens' animations: tool bars sliding in and out at the bottom, the header at the top,
 * panels with a listener, a grid cell opening its screen, and repeating indicators.
 */
public class ViewAnimUtils {
	private static final long DURATION = 250L;

	// ---- bottom tool bars ----

	/** Slides the bar up into view from the bottom edge. */
	public static void showView(Context context, View view) {
		slide(view, true, 1, null);
	}

	/** Slides the bar down out of view, then makes it GONE. */
	public static void hideView(Context context, View view) {
		slide(view, false, 1, null);
	}

	// ---- header ----

	/** Slides the header down into view from the top edge. */
	public static void slideInTop(Context context, View view) {
		slide(view, true, -1, null);
	}

	/** Slides the header up out of view, then makes it GONE. */
	public static void slideOutTop(Context context, View view) {
		slide(view, false, -1, null);
	}

	// ---- panels with a listener ----

	/**
	 * Shows the panel (it rises from the bottom); the listener gets the animation's calls and, if it
	 * is a {@link ViewAnimListener}, onVisible at the end.
	 */
	public static void showWithAnim(Context context, View view, Animator.AnimatorListener listener) {
		slide(view, true, 1, listener);
	}

	/**
	 * Hides the panel (it sinks to the bottom, then is GONE); the listener gets the animation's
	 * calls and, if it is a {@link ViewAnimListener}, onGone at the end.
	 */
	public static void hideWithAnim(Context context, View view, Animator.AnimatorListener listener) {
		slide(view, false, 1, listener);
	}

	/**
	 * Moves the view between its place and just beyond the bottom (direction 1) or top (-1) edge.
	 * Without a height yet (not laid out) the view only changes visibility.
	 */
	private static void slide(final View view, final boolean show, int direction, final Animator.AnimatorListener listener) {
		if (view == null) {
			return;
		}
		view.animate().cancel();
		final int height = view.getHeight();
		if (show) {
			view.setVisibility(View.VISIBLE);
			view.setTranslationY(height * direction);
		}
		float target = show ? 0f : height * direction;
		view.animate().translationY(target).setDuration(height == 0 ? 0 : DURATION)
				.setListener(new AnimatorListenerAdapter() {
					private boolean cancelled;

					@Override
					public void onAnimationStart(Animator animation) {
						if (listener != null) {
							listener.onAnimationStart(animation);
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						cancelled = true;
						if (listener != null) {
							listener.onAnimationCancel(animation);
						}
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						view.animate().setListener(null);
						if (!cancelled && !show) {
							view.setVisibility(View.GONE);
							view.setTranslationY(0f);
						}
						if (listener != null) {
							listener.onAnimationEnd(animation);
							if (listener instanceof ViewAnimListener && !cancelled) {
								if (show) {
									((ViewAnimListener) listener).onVisible(view);
								} else {
									((ViewAnimListener) listener).onGone(view);
								}
							}
						}
					}
				}).start();
	}

	// ---- screens ----

	/**
	 * Opens the screen of a grid cell: the new screen grows out of the cell's view.
	 *
	 * @param position the cell's position in the grid (the intent carries what the screen needs)
	 */
	public static void startActivityWithAnim(Activity activity, View view, int position, Intent intent) {
		if (activity == null) {
			return;
		}
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
			activity.startActivity(intent, options.toBundle());
		} else {
			activity.startActivity(intent);
		}
	}

	/** The screen's content fades in (a screen opened from a grid cell). */
	public static void startEnterAnimation(Activity activity) {
		View content = activity.findViewById(android.R.id.content);
		if (content != null) {
			content.setAlpha(0f);
			content.animate().alpha(1f).setDuration(DURATION).start();
		}
	}

	/** Closes the screen with a fade. */
	public static void finishWithAnimation(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	// ---- repeating indicators ----

	/** The slimming handle moves up and down until the view's animation is cleared. */
	public static void startHandleAnim(Context context, View handle) {
		if (handle == null) {
			return;
		}
		TranslateAnimation press = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.25f);
		press.setDuration(400L);
		press.setRepeatMode(Animation.REVERSE);
		press.setRepeatCount(Animation.INFINITE);
		handle.startAnimation(press);
	}

	/** The loading indicator turns until the view's animation is cleared. */
	public static void startLoading(Context context, View indicator) {
		if (indicator == null) {
			return;
		}
		RotateAnimation turn = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(1000L);
		turn.setInterpolator(new LinearInterpolator());
		turn.setRepeatCount(Animation.INFINITE);
		indicator.startAnimation(turn);
	}
}
