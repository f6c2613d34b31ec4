package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The drag thumb of WallTouchImageView: a box with three grip lines in its middle.
 */
public class WallTouchImageChildView extends View {
    private final Paint gripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WallTouchImageChildView(Context context) {
        this(context, null);
    }

    public WallTouchImageChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gripPaint.setColor(Color.WHITE);
        gripPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float gap = getWidth() / 8f;
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2 / 3f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawLine(cx + i * gap, top, cx + i * gap, bottom, gripPaint);
        }
    }
}
