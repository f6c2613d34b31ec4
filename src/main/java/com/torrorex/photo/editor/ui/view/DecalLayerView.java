package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One movable layer (a decal shape or a text) over the picture of the decal screens. The view
 * covers the whole layer area; its content is placed by a matrix that the finger changes: one
 * finger moves it, two fingers scale and turn it. While it is edited a frame and a delete mark
 * (top-left corner) are shown; a new layer starts edited. A tap on a layer that is not edited asks to select it; a tap on the
 * edited layer asks to edit it. The content and its shadow are drawn into the screen's composite
 * picture by drawToBitmap / composeOnto; the view itself draws only the frame.
 * <p>
 * Shadow values are 0..100: width = offset of the shadow, degree = its direction (0..100 = one
 * turn), alpha = its opacity, eclosion = its feather.
 */
public abstract class DecalLayerView extends View {

    public static final int DEFAULT_SHADOW_WIDTH = 10;
    public static final int DEFAULT_SHADOW_ALPHA = 60;
    public static final int DEFAULT_SHADOW_DEGREE = 12;
    public static final int DEFAULT_SHADOW_ECLOSION = 10;
    public static final int DEFAULT_SHADOW_COLOR = Color.BLACK;

    /** Events of a layer for its screen. */
    public interface OnDecalsStateListener {
        /** A tap on a layer that is not being edited. */
        void onSelected(DecalLayerView view);

        /** A tap on the layer being edited. */
        void onEditRequested(DecalLayerView view);

        /** The layer was moved, scaled or turned. */
        void onChanged(DecalLayerView view);

        /** The delete mark was tapped. */
        void onDeleted(DecalLayerView view);
    }

    public int shadowWidth;
    public int shadowAlpha = DEFAULT_SHADOW_ALPHA;
    public int shadowDegree = DEFAULT_SHADOW_DEGREE;
    public int shadowEclosion = DEFAULT_SHADOW_ECLOSION;
    public int shadowColor = DEFAULT_SHADOW_COLOR;
    /** Set once the shadow width was chosen; until then prepareShadow gives it the default. */
    public boolean shadowWidthChanged;

    private final int layerWidth;
    private final int layerHeight;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markRadius;
    private boolean editing = true;
    private boolean touchable = true;
    private int srcColor = Color.WHITE;
    private OnDecalsStateListener listener;
    private Bitmap shadowBitmap;
    private boolean placed;

    // gesture state
    private float lastX, lastY;
    private float startDistance, startAngle;
    private final Matrix startMatrix = new Matrix();
    private boolean moved;
    private float downX, downY;

    protected DecalLayerView(Context context, int width, int height) {
        super(context);
        layerWidth = width;
        layerHeight = height;
        float density = context.getResources().getDisplayMetrics().density;
        markRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        framePaint.setPathEffect(new DashPathEffect(new float[]{8 * density, 4 * density}, 0));
        markPaint.setColor(0xFFE53935);
    }

    /** Width of the content (unscaled). */
    protected abstract int getContentWidth();

    /** Height of the content (unscaled). */
    protected abstract int getContentHeight();

    /** Draws the content at its own size at (0, 0). */
    protected abstract void drawContent(Canvas canvas);

    /** The content in the shadow colour (same size as the content); null when there is none. */
    protected abstract Bitmap createShadowSource();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(layerWidth > 0 ? layerWidth : MeasureSpec.getSize(widthMeasureSpec),
                layerHeight > 0 ? layerHeight : MeasureSpec.getSize(heightMeasureSpec));
    }

    /** Places new content in the middle of the layer at about a third of its shorter side. */
    protected void placeContent() {
        int cw = getContentWidth();
        int ch = getContentHeight();
        if (cw <= 0 || ch <= 0) {
            return;
        }
        if (placed) {
            return;
        }
        placed = true;
        float w = layerWidth > 0 ? layerWidth : cw;
        float h = layerHeight > 0 ? layerHeight : ch;
        float scale = Math.min(w, h) / 3f / Math.max(cw, ch);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - cw * scale) / 2f, (h - ch * scale) / 2f);
    }

    public void setOnDecalsStateListener(OnDecalsStateListener listener) {
        this.listener = listener;
    }

    public boolean isEditing() {
        return editing;
    }

    public void startEdit() {
        editing = true;
        invalidate();
    }

    public void cancelEdit() {
        editing = false;
        invalidate();
    }

    public void setTouchAble(boolean touchable) {
        this.touchable = touchable;
    }

    public int getSrcColor() {
        return srcColor;
    }

    public void setSrcColor(int color) {
        srcColor = color;
    }

    /** Gives the shadow its default width when none was chosen yet, and rebuilds it. */
    public void prepareShadow() {
        if (!shadowWidthChanged && shadowWidth == 0) {
            shadowWidth = DEFAULT_SHADOW_WIDTH;
        }
        rebuildShadow();
    }

    /** Applies a new shadow width: rebuild the shadow, then tell the screen. */
    public void updateShadowWidth(boolean rebuild, boolean notify) {
        if (rebuild) {
            rebuildShadow();
        }
        if (notify) {
            notifyChanged();
        }
    }

    /** Applies a new shadow direction. */
    public void updateShadowDegree(boolean rebuild, boolean notify) {
        updateShadowWidth(rebuild, notify);
    }

    /** Applies a new shadow opacity. */
    public void setShadowAlpha(boolean notify) {
        if (notify) {
            notifyChanged();
        }
    }

    /** Applies a new shadow feather. */
    public void setShadowEclosion(boolean notify) {
        rebuildShadow();
        if (notify) {
            notifyChanged();
        }
    }

    /** Builds the shadow picture again from the content (after the content or colour changed). */
    protected void rebuildShadow() {
        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
        }
        shadowBitmap = null;
        if (shadowWidth > 0) {
            shadowBitmap = createShadowSource();
        }
    }

    protected void notifyChanged() {
        invalidate();
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    /** Draws the shadow and the content into bitmap at this layer's place. */
    public void drawToBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        if (shadowWidth > 0) {
            if (shadowBitmap == null || shadowBitmap.isRecycled()) {
                shadowBitmap = createShadowSource();
            }
            if (shadowBitmap != null) {
                double angle = shadowDegree * 2 * Math.PI / 100.0;
                float scale = matrix.mapRadius(1f);
                float dx = (float) (Math.cos(angle) * shadowWidth * scale);
                float dy = (float) (Math.sin(angle) * shadowWidth * scale);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(shadowAlpha * 255 / 100);
                if (shadowEclosion > 0) {
                    paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, shadowEclosion * scale / 2f), BlurMaskFilter.Blur.NORMAL));
                }
                canvas.save();
                canvas.translate(dx, dy);
                canvas.concat(matrix);
                canvas.drawBitmap(shadowBitmap, 0, 0, paint);
                canvas.restore();
            }
        }
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Draws this layer onto bitmap (a mutable copy is made when it is not mutable) and returns it. */
    public Bitmap composeOnto(Bitmap bitmap) {
        Bitmap target = bitmap;
        if (!bitmap.isMutable()) {
            target = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        drawToBitmap(target);
        return target;
    }

    /** Frees the layer's pictures. */
    public void release() {
        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
        }
        shadowBitmap = null;
    }

    private RectF contentBounds() {
        RectF rect = new RectF(0, 0, getContentWidth(), getContentHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private boolean hitContent(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getContentWidth() && pt[1] <= getContentHeight();
    }

    private boolean hitDeleteMark(float x, float y) {
        RectF rect = contentBounds();
        return Math.hypot(x - rect.left, y - rect.top) <= markRadius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editing) {
            RectF rect = contentBounds();
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, markRadius, markPaint);
            canvas.drawLine(rect.left - markRadius / 2, rect.top - markRadius / 2,
                    rect.left + markRadius / 2, rect.top + markRadius / 2, framePaint);
            canvas.drawLine(rect.left + markRadius / 2, rect.top - markRadius / 2,
                    rect.left - markRadius / 2, rect.top + markRadius / 2, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (editing && hitDeleteMark(x, y)) {
                    if (listener != null) {
                        listener.onDeleted(this);
                    }
                    return true;
                }
                if (!hitContent(x, y)) {
                    // Lets the touch reach the layers (or the canvas) below.
                    return false;
                }
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startMatrix.set(matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!editing) {
                    return true;
                }
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = distance(event) / startDistance;
                    float rotation = angle(event) - startAngle;
                    RectF rect = new RectF(0, 0, getContentWidth(), getContentHeight());
                    startMatrix.mapRect(rect);
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
                    matrix.postRotate(rotation, rect.centerX(), rect.centerY());
                    moved = true;
                    notifyChanged();
                } else if (event.getPointerCount() == 1) {
                    if (Math.abs(x - downX) > 8 || Math.abs(y - downY) > 8) {
                        moved = true;
                    }
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    notifyChanged();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                startDistance = 0;
                // The remaining finger continues the move from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null) {
                    if (editing) {
                        listener.onEditRequested(this);
                    } else {
                        listener.onSelected(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
