package com.torrorex.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torrorex.photo.collage.model.CollageGridItem;

/**
 * One photo grid of a CollageView: the photo fills the grid (centre crop) with its rotation,
 * zoom and drag offset; a filtered copy replaces it when set. A tap is reported to the parent.
 */
class GridItemView extends View {
    final CollageGridItem state = new CollageGridItem();
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selectedGrid;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    GridItemView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4);
        border.setColor(0xFF33B5E5);
    }

    void setImage(String path) {
        state.image = path;
        state.fillBitmap = null;
        state.offsetX = state.offsetY = 0;
        bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int largest = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (largest / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        invalidate();
    }

    void restore(CollageGridItem item) {
        if (item == null) {
            return;
        }
        if (!TextUtils.equals(item.image, state.image)) {
            setImage(item.image);
        }
        state.rotation = item.rotation;
        state.zoom = item.zoom;
        state.offsetX = item.offsetX;
        state.offsetY = item.offsetY;
        state.fillBitmap = item.fillBitmap;
        invalidate();
    }

    CollageGridItem snapshot() {
        CollageGridItem item = new CollageGridItem();
        item.image = state.image;
        item.rotation = state.rotation;
        item.zoom = state.zoom;
        item.offsetX = state.offsetX;
        item.offsetY = state.offsetY;
        item.fillBitmap = state.fillBitmap;
        return item;
    }

    boolean hasImage() {
        return bitmap != null || state.fillBitmap != null;
    }

    void setSelectedGrid(boolean selected) {
        selectedGrid = selected;
        invalidate();
    }

    void rotate90() {
        state.rotation = (state.rotation + 90) % 360;
        if (state.fillBitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(90);
            Bitmap b = state.fillBitmap;
            state.fillBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        }
        invalidate();
    }

    void zoomBy(float factor) {
        state.zoom = Math.max(1f, Math.min(4f, state.zoom * factor));
        invalidate();
    }

    void setFill(Bitmap fill) {
        state.fillBitmap = fill;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap source = state.fillBitmap != null ? state.fillBitmap : bitmap;
        if (source == null) {
            canvas.drawColor(0x33FFFFFF);
            Paint plus = new Paint(Paint.ANTI_ALIAS_FLAG);
            plus.setColor(Color.WHITE);
            plus.setStrokeWidth(6);
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 10f;
            canvas.drawLine(cx - r, cy, cx + r, cy, plus);
            canvas.drawLine(cx, cy - r, cx, cy + r, plus);
        } else {
            int rotation = state.fillBitmap != null ? 0 : state.rotation;
            boolean swap = rotation % 180 != 0;
            float bw = swap ? source.getHeight() : source.getWidth();
            float bh = swap ? source.getWidth() : source.getHeight();
            float scale = Math.max(getWidth() / bw, getHeight() / bh) * state.zoom;
            matrix.reset();
            matrix.postTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postScale(scale, scale);
            float maxX = Math.max(0, (bw * scale - getWidth()) / 2f);
            float maxY = Math.max(0, (bh * scale - getHeight()) / 2f);
            state.offsetX = Math.max(-maxX, Math.min(maxX, state.offsetX));
            state.offsetY = Math.max(-maxY, Math.min(maxY, state.offsetY));
            matrix.postTranslate(getWidth() / 2f + state.offsetX, getHeight() / 2f + state.offsetY);
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(source, matrix, paint);
            canvas.restore();
        }
        if (selectedGrid) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && hasImage()) {
                    state.offsetX += event.getX() - lastX;
                    state.offsetY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && getParent() instanceof CollageView) {
                    ((CollageView) getParent()).onGridTapped(this);
                }
                return true;
            default:
                return true;
        }
    }
}
