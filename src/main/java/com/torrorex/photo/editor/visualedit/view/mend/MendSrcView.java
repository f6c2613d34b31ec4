/*
 * Draws only a two-tone circular outline centered at (radius, radius), the same ring MendDstView
 * paints over its image, so it fits a square view of side 2 * radius.
 */
package com.torrorex.photo.editor.visualedit.view.mend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrorex.photo.editor.EditorResources;

public class MendSrcView extends View {

    private int strokeWidth = 1;
    private float radius;
    private float centerX, centerY;
    private Paint whitePaint, blackPaint;

    /**
     * Only this constructor builds the paints, which onDraw relies on.
     */
    public MendSrcView(Context context, float radius) {
        super(context);
        this.radius = radius;
        this.centerX = radius;
        this.centerY = radius;
        whitePaint = new Paint();
        whitePaint.setColor(context.getResources().getColor(EditorResources.ColorIds.edit_white_60));
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(strokeWidth);
        whitePaint.setAntiAlias(true);
        whitePaint.setFilterBitmap(true);
        whitePaint.setDither(true);
        whitePaint.setStrokeJoin(Paint.Join.ROUND);
        whitePaint.setStrokeCap(Paint.Cap.ROUND);
        blackPaint = new Paint();
        blackPaint.setColor(context.getResources().getColor(EditorResources.ColorIds.edit_black_60));
        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setStrokeWidth(strokeWidth);
        blackPaint.setAntiAlias(true);
        blackPaint.setFilterBitmap(true);
        blackPaint.setDither(true);
        blackPaint.setStrokeJoin(Paint.Join.ROUND);
        blackPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Keeping the center equal to the radius keeps the ring touching the view's top and left
     * edges.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        this.centerX = radius;
        this.centerY = radius;
        invalidate();
    }

    /**
     * Leaves radius at 0 and both paints null.
     */
    public MendSrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With strokeWidth 1 the white ring is drawn at radius - 1 and the black one at radius,
        // because 1 / 2 is 0 in integer arithmetic.
        canvas.drawCircle(centerX, centerY, radius - strokeWidth, whitePaint);
        canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2, blackPaint);
        super.onDraw(canvas);
    }
}
