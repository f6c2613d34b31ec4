/*
 * Draws an on/off switch from three bitmaps and drives it by touch. currentX is the shared state:
 * touch events and setChecked update it, and onDraw uses it to pick the on or off background and,
 * while a drag is in progress, to place the knob. On release, the side of the on bitmap's midpoint
 * where the finger lifts decides the checked state, and the listener is told.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.R;

public class WiperSwitch extends View implements View.OnTouchListener {
	private boolean touching = false;
	private float downX, currentX;
	private boolean checked = false;
	private Bitmap onBitmap, offBitmap, buttonBitmap;
	private OnChangedListener listener;

	public interface OnChangedListener {
		public void onChanged(WiperSwitch wiperSwitch, boolean checkState);
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WiperSwitch(Context context) {
		super(context);
		init();
	}

	public void init() {
		onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off);
		buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_switch);

		this.setOnTouchListener(this);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		// The background flips to on once currentX reaches half the on bitmap's width.
		if (currentX < (onBitmap.getWidth() / 2)) {
			canvas.drawBitmap(offBitmap, matrix, paint);// false
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);// true
		}

		float btnLeft = 0;
		// While dragging, the knob is centred under the finger; with a 100 px track and a 40 px
		// knob, currentX 70 gives 50, and currentX 110 gives 80, which the clamp below cuts to 60.
		if (touching) {
			if (currentX >= onBitmap.getWidth()) {
				btnLeft = onBitmap.getWidth() - buttonBitmap.getWidth() / 2;
			} else {
				btnLeft = currentX - buttonBitmap.getWidth() / 2;
			}
		} else {
			if (checked) {
				btnLeft = onBitmap.getWidth() - buttonBitmap.getWidth();
			} else {
				btnLeft = 0;
			}
		}
		if (btnLeft < 0) {
			btnLeft = 0;
		} else if (btnLeft > onBitmap.getWidth() - buttonBitmap.getWidth()) {
			btnLeft = onBitmap.getWidth() - buttonBitmap.getWidth();
		}
		canvas.drawBitmap(buttonBitmap, btnLeft, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Presses outside the off bitmap return false, so the view gets no further events from
			// that gesture.
			if (event.getX() > offBitmap.getWidth() || event.getY() > offBitmap.getHeight()) {
				return false;
			}
			touching = true;
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag settles back to the current state without telling the listener.
			touching = false;
			currentX = checked ? onBitmap.getWidth() - buttonBitmap.getWidth() : 0;
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			// The listener fires on every release, even when the state did not change.
			if (event.getX() >= (onBitmap.getWidth() / 2)) {
				currentX = onBitmap.getWidth() - buttonBitmap.getWidth();
				checked = true;
			} else {
				currentX = 0;
				checked = false;
			}
			if (listener != null) {
				listener.onChanged(this, checked);
			}
			break;
		}
		invalidate();
		// Consumes every event it handles, so later events of the same gesture keep arriving.
		return true;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		if (checked) {
			// When both bitmaps share a width, currentX at the off bitmap's full width sits beyond
			// the midpoint, so the on background is drawn. The knob follows checked because no
			// drag is active, and the listener is not notified.
			currentX = offBitmap.getWidth();
		} else {
			currentX = 0;
		}
		this.checked = checked;
		invalidate();
	}

}
