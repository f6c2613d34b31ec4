package com.torrorex.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A SeekBar that shows its value in a small label above the thumb while the thumb is held, for
 * the sliders of the photo editors.
 */
public class SeekBarHint extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int hintHeight;

    public SeekBarHint(Context context) {
        this(context, null);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekBarHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xCC333333);
        hintHeight = (int) (22 * density);
        // Room above the bar for the label.
        setPadding(getPaddingLeft(), getPaddingTop() + hintHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isPressed()) {
            return;
        }
        Drawable thumb = getThumb();
        float x;
        if (thumb != null) {
            x = getPaddingLeft() - getThumbOffset() + thumb.getBounds().centerX();
        } else {
            int max = Math.max(1, getMax());
            x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) max;
        }
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float half = Math.max(textBounds.width(), textBounds.height()) / 2f + hintHeight / 5f;
        float cy = getPaddingTop() - hintHeight / 2f;
        canvas.drawRoundRect(x - half, cy - hintHeight / 2.5f, x + half, cy + hintHeight / 2.5f, 6, 6, labelPaint);
        canvas.drawText(text, x, cy + textBounds.height() / 2f, textPaint);
    }
}
