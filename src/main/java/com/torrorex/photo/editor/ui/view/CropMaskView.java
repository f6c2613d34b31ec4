package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.listener.SaveCompleteListener;

/**
 * Free-hand selection over the picture of an IrregularCropView: the finger draws an outline, which
 * is closed when the finger lifts; getRegion is the area inside it. With showOutside the area
 * outside a closed outline is dimmed.
 */
public class CropMaskView extends View {

    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private int maskWidth;
    private int maskHeight;
    private boolean showOutside;
    private boolean closed;

    public CropMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        dimPaint.setColor(0xA0000000);
    }

    /**
     * Size of the area that can be selected (the picture's size in this view) and whether the
     * outside of a selection is dimmed. The listener is the one the crop view reports to; this view
     * tells it nothing itself.
     */
    public void setup(int width, int height, boolean showOutside, SaveCompleteListener listener) {
        this.maskWidth = width;
        this.maskHeight = height;
        this.showOutside = showOutside;
        reset();
    }

    /** The area inside the drawn outline (empty before a closed outline exists). */
    public Region getRegion() {
        Region region = new Region();
        if (closed && !path.isEmpty()) {
            int w = maskWidth > 0 ? maskWidth : getWidth();
            int h = maskHeight > 0 ? maskHeight : getHeight();
            region.setPath(path, new Region(0, 0, w, h));
        }
        return region;
    }

    /** Clears the outline. */
    public void reset() {
        path.reset();
        closed = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                closed = false;
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                path.close();
                closed = true;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (closed && showOutside) {
            Path outside = new Path();
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addPath(path);
            outside.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(outside, dimPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
