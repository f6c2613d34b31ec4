package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A ListView with a hidden camera header: pulled down from the top of the list, the header opens
 * and shows the camera icon; let go once it is fully open, the list tells its OnPullListener (the
 * home screen opens the camera) and the header closes again.
 */
public class PullListView extends ListView {

	public interface OnPullListener {
		void onPull();
	}

	/** how far (dp) the header must be pulled open before a release counts as a pull */
	private static final int PULL_DISTANCE_DP = 96;

	private final FrameLayout header;
	private final ImageView cameraView;
	private final int pullDistance;
	private OnPullListener onPullListener;
	private boolean pullable = true;
	private boolean pulling;
	private float startY;

	public PullListView(Context context) {
		this(context, null);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		header = new FrameLayout(context);
		cameraView = new ImageView(context);
		cameraView.setScaleType(ImageView.ScaleType.CENTER);
		header.addView(cameraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
	}

	public void setCameraIcon(int resId) {
		cameraView.setImageResource(resId);
	}

	public void setOnPullListener(OnPullListener listener) {
		onPullListener = listener;
	}

	public void setIsPullable(boolean pullable) {
		this.pullable = pullable;
		if (!pullable) {
			setHeaderHeight(0);
		}
	}

	/** True while the camera header is (partly) open. */
	public boolean isHeaderShowing() {
		return header.getLayoutParams().height > 0;
	}

	/** Closes the camera header. */
	public void refreshHeader() {
		pulling = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			header.setLayoutParams(lp);
		}
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullable) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - startY;
				if (!pulling && dy > 0 && atTop()) {
					pulling = true;
					startY = ev.getY();
					dy = 0;
				}
				if (pulling) {
					if (dy < 0) {
						refreshHeader();
						break;
					}
					// The header opens at half the finger's speed, up to the pull distance.
					setHeaderHeight(Math.min(pullDistance, (int) (dy / 2)));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					boolean pulled = header.getLayoutParams().height >= pullDistance
							&& ev.getActionMasked() == MotionEvent.ACTION_UP;
					refreshHeader();
					if (pulled && onPullListener != null) {
						onPullListener.onPull();
					}
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
