package com.torrorex.photo.editor.ui.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.mask.Mask;
import com.torrorex.photo.image.ImagePreProcess;

/**
 * Mask painting of the decal screens. It shows the background (the picture with all layers) with
 * the source picture over it where the mask is white, and the finger paints the mask (white =
 * show the source, cleared = show the layers) with the brush size, opacity and blur set. The
 * mask has the size of the source picture; the view is laid exactly over the picture.
 */
public class MaskCanvasView extends View {

    private Bitmap source;
    private Bitmap background;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Bitmap preview;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Mask mask;
    private boolean edit;
    private boolean zoomable;
    private int paintSize = 30;
    private int paintAlpha = 100;
    private int paintBlur;

    public MaskCanvasView(Context context) {
        super(context);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Zooming of the canvas (not offered: the view always shows the whole picture). */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    /** Whether the finger paints the mask. */
    public void setIsEdit(boolean edit) {
        this.edit = edit;
    }

    /** The source picture (owned by the view) and the background (picture with the layers). */
    public void setBitmaps(Bitmap source, Bitmap background) {
        recycle(this.source);
        recycle(this.background);
        this.source = source;
        this.background = background;
        if (source != null && (maskBitmap == null || maskBitmap.getWidth() != source.getWidth()
                || maskBitmap.getHeight() != source.getHeight())) {
            recycle(maskBitmap);
            maskBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }
        updatePreview();
    }

    /** The mask (white where the source shows); null before any picture was set. */
    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /** Sets the tool: a fill is applied at once, a paint tool is used by the finger. */
    public void setMask(Mask mask) {
        if (mask == null) {
            return;
        }
        this.mask = mask;
        if (mask.fill && maskCanvas != null) {
            if (mask.showSource) {
                maskCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC);
            } else {
                maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            updatePreview();
        }
    }

    public void setPaintSize(int size) {
        paintSize = size;
    }

    /** Opacity of the brush, 0..100. */
    public void setPaintAlpha(int alpha) {
        paintAlpha = alpha;
    }

    /** Softness of the brush edge, 0..100. */
    public void setPaintBlur(int blur) {
        paintBlur = blur;
    }

    public void release() {
        recycle(source);
        recycle(background);
        recycle(maskBitmap);
        recycle(preview);
        source = background = maskBitmap = preview = null;
        maskCanvas = null;
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void updatePreview() {
        recycle(preview);
        preview = null;
        if (source != null && maskBitmap != null && !source.isRecycled()) {
            preview = source.copy(Bitmap.Config.ARGB_8888, true);
            ImagePreProcess.applyMask(preview, maskBitmap, 1);
        }
        invalidate();
    }

    private float scale() {
        return source != null && getWidth() > 0 ? source.getWidth() * 1f / getWidth() : 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!edit || mask == null || mask.fill || maskCanvas == null) {
            return false;
        }
        float s = scale();
        float x = event.getX() * s;
        float y = event.getY() * s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            default:
                break;
        }
        brush.setStrokeWidth(Math.max(1, paintSize) * s);
        brush.setMaskFilter(paintBlur > 0 ? new BlurMaskFilter(Math.max(1f, paintBlur * paintSize * s / 100f), BlurMaskFilter.Blur.NORMAL) : null);
        if (mask.showSource) {
            brush.setXfermode(null);
            brush.setColor(Color.WHITE);
            brush.setAlpha(paintAlpha * 255 / 100);
        } else {
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            brush.setColor(Color.BLACK);
            brush.setAlpha(paintAlpha * 255 / 100);
        }
        maskCanvas.drawPath(path, brush);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            path.reset();
        } else {
            // Restart the segment so that the stroke is not drawn again over itself.
            path.reset();
            path.moveTo(x, y);
        }
        updatePreview();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, null, dst, null);
        }
        if (preview != null && !preview.isRecycled()) {
            canvas.drawBitmap(preview, null, dst, null);
        }
    }
}
