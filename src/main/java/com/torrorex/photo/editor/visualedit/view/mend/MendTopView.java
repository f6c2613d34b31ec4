/*
 * Overlay that strokes up to two paths with one semi-white paint: a two-segment polyline, drawn
 * whenever it has been set, and a straight line, drawn only while lineShown is true. Each path
 * setter rebuilds its path from scratch and redraws. Both constructors set up the paint
 * identically, so either way of creating the view draws.
 */
package com.torrorex.photo.editor.visualedit.view.mend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.torrorex.photo.editor.EditorResources;

public class MendTopView extends View {

    /**
     * Both stay null until their setter first runs, and onDraw skips a null path.
     */
    Path anglePath, linePath;
    Paint paint;
    int strokeWidth = 2;
    private boolean lineShown;

    public MendTopView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(EditorResources.ColorIds.edit_white_60));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public MendTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(EditorResources.ColorIds.edit_white_60));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLine(float x1, float y1, float x2, float y2) {
        if (linePath == null) {
            linePath = new Path();
        } else if (!linePath.isEmpty()) {
            linePath.reset();
        }
        linePath.moveTo(x1, y1);
        linePath.lineTo(x2,y2);
        invalidate();
    }

    /**
     * No invalidate here, so a show or hide appears only at the next redraw.
     */
    public void setLineShow(boolean lineShow) {
        this.lineShown = lineShow;
    }

    /**
     * Three points give two joined segments bending at (x2, y2); the path is rebuilt the same way
     * as in setLine.
     */
    public void setPolyline(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (anglePath == null) {
            anglePath = new Path();
        } else if (!anglePath.isEmpty()) {
            anglePath.reset();
        }
        anglePath.moveTo(x1, y1);
        anglePath.lineTo(x2, y2);
        anglePath.lineTo(x3, y3);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the paint is missing.
        if (linePath != null && paint != null&&lineShown) {
            canvas.drawPath(linePath, paint);
        }
        // The polyline ignores lineShown and is drawn whenever it exists.
        if (anglePath != null && paint != null) {
            canvas.drawPath(anglePath, paint);
        }
    }
}
