package com.torrorex.photo.view.gestureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.torrorex.photo.media.TemplateGrid;

/**
 * One photo slot of a collage (CollageActivity): the photo fills the slot (centre-cropped), one
 * finger moves it, two fingers zoom it, and a tap is reported to the ExtraOnClickListener with
 * the tap position (the screen then offers to replace the photo). The template's foreground
 * image lies above the slots and shapes them.
 */
public class GestureImageView extends ImageView {

    /** Asks the collage to show another template, by its index in the template list. */
    public interface ViewIndexChangeListener {
        void onViewIndexChanged(int index, String tag);
    }

    /** A tap on the slot, at x, y inside the view. */
    public interface ExtraOnClickListener {
        void onExtraClick(android.view.View view, float x, float y);
    }

    private static final float MAX_ZOOM = 5f;

    private final Matrix photoMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private TemplateGrid pictureGrid;
    private ViewIndexChangeListener viewIndexChangeListener;
    private ExtraOnClickListener extraOnClickListener;
    /** false until the photo was fitted to the current size */
    private boolean hasLayoutView;
    /** true when the photo must be fitted again at the next drawing (a new photo or slot) */
    private boolean needDoMask = true;
    private float minScale = 1f;
    private float lastX;
    private float lastY;

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                photoMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                keepCovered();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (extraOnClickListener != null) {
                    extraOnClickListener.onExtraClick(GestureImageView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setPictureGrid(TemplateGrid grid) {
        pictureGrid = grid;
    }

    public void setViewIndexChangeListener(ViewIndexChangeListener listener) {
        viewIndexChangeListener = listener;
    }

    public void setExtraOnClickListener(ExtraOnClickListener listener) {
        extraOnClickListener = listener;
    }

    /** The photo shown in the slot, or null when it shows the placeholder. */
    public Bitmap getDrawingBmp() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public void setNeedDoMask(boolean needDoMask) {
        this.needDoMask = needDoMask;
        if (needDoMask) {
            invalidate();
        }
    }

    public void setHasLayoutView(boolean hasLayoutView) {
        this.hasLayoutView = hasLayoutView;
    }

    /**
     * Draws the slot again; reset fits the photo to the slot anew (centre-crop), dropping the
     * user's move and zoom. reason names the caller, for logs.
     */
    public void refreshCanvas(boolean reset, String reason) {
        if (reset) {
            hasLayoutView = false;
            fitPhoto();
        }
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        hasLayoutView = false;
        fitPhoto();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        hasLayoutView = false;
        fitPhoto();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        hasLayoutView = false;
        fitPhoto();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDoMask || !hasLayoutView) {
            needDoMask = false;
            fitPhoto();
        }
        super.onDraw(canvas);
    }

    private void fitPhoto() {
        Drawable drawable = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (hasLayoutView || drawable == null || vw <= 0 || vh <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        minScale = Math.max(vw * 1f / dw, vh * 1f / dh);
        photoMatrix.reset();
        photoMatrix.postScale(minScale, minScale);
        photoMatrix.postTranslate((vw - dw * minScale) / 2f, (vh - dh * minScale) / 2f);
        setImageMatrix(photoMatrix);
        hasLayoutView = true;
    }

    private float currentScale() {
        float[] values = new float[9];
        photoMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void keepCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        photoMatrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        photoMatrix.postTranslate(dx, dy);
        setImageMatrix(photoMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Start moving again from where the remaining finger is.
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getDrawable() != null) {
                    photoMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovered();
                }
                lastX = event.getX(0);
                lastY = event.getY(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }
}
