package com.torrorex.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3 x 3 pattern lock: the user links dots with a finger; each dot reached is added once. The
 * listener hears when a pattern starts, grows, is finished (detected) and is cleared. After a
 * check the owner shows the pattern as correct or wrong and clears it.
 */
public class LockPatternView extends View {

	/** One dot of the grid. */
	public static final class PatternCell {
		private final int row;
		private final int column;

		PatternCell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/** 0..8, row by row. */
		public int getIndex() {
			return row * 3 + column;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof PatternCell && ((PatternCell) o).row == row && ((PatternCell) o).column == column;
		}

		@Override
		public int hashCode() {
			return getIndex();
		}
	}

	public interface PatternEventListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<PatternCell> pattern);

		void onPatternDetected(List<PatternCell> pattern);
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PatternEventListener listener;
	private boolean tactileFeedback = true;
	private boolean inputEnabled = true;
	private DisplayMode displayMode = DisplayMode.Correct;
	private float touchX = -1;
	private float touchY = -1;
	private boolean drawing;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(PatternEventListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		this.tactileFeedback = enabled;
	}

	public void setInputEnabled(boolean enabled) {
		this.inputEnabled = enabled;
		if (!enabled) {
			drawing = false;
		}
	}

	public void setDisplayMode(DisplayMode mode) {
		this.displayMode = mode;
		invalidate();
	}

	public List<PatternCell> getPattern() {
		return Collections.unmodifiableList(pattern);
	}

	public void clearPattern() {
		pattern.clear();
		displayMode = DisplayMode.Correct;
		drawing = false;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
		setMeasuredDimension(side, side);
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int column) {
		return (column + 0.5f) * cellSize();
	}

	private float centerY(int row) {
		return (row + 0.5f) * cellSize();
	}

	private PatternCell hit(float x, float y) {
		float size = cellSize();
		if (size <= 0) {
			return null;
		}
		int column = (int) (x / size);
		int row = (int) (y / size);
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return null;
		}
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		return dx * dx + dy * dy <= (size * 0.35f) * (size * 0.35f) ? new PatternCell(row, column) : null;
	}

	private void addCell(PatternCell cell) {
		if (cell == null || pattern.contains(cell)) {
			return;
		}
		pattern.add(cell);
		if (tactileFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pattern.clear();
				displayMode = DisplayMode.Correct;
				drawing = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(hit(event.getX(), event.getY()));
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawing) {
					addCell(hit(event.getX(), event.getY()));
				}
				break;
			case MotionEvent.ACTION_UP:
				if (drawing) {
					drawing = false;
					if (!pattern.isEmpty() && listener != null) {
						listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				drawing = false;
				clearPattern();
				break;
		}
		touchX = event.getX();
		touchY = event.getY();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x29, 0x79, 0xFF);
		linePaint.setColor(color);
		linePaint.setStrokeWidth(size * 0.06f);
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = pattern.get(i - 1);
			PatternCell b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
		}
		if (drawing && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean on = pattern.contains(new PatternCell(row, column));
				dotPaint.setColor(on ? color : Color.GRAY);
				canvas.drawCircle(centerX(column), centerY(row), size * (on ? 0.12f : 0.08f), dotPaint);
			}
		}
	}
}
