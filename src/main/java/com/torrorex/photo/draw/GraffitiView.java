package com.torrorex.photo.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torrorex.photo.activity.EditedImageSaver;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawing canvas of GraffitiActivity, sized exactly to the (scaled) photo it shows. Strokes are
 * kept as a list so they can be undone one by one and drawn again at the photo's full size when
 * saving; they are drawn on a layer above the photo, so the eraser takes away drawing only.
 */
public class GraffitiView extends View {

    /** Told of a short tap on the canvas (GraffitiActivity uses taps for its double-tap clear). */
    public interface OnMyTouchListener {
        void onTap();
    }

    /** Told, on the main thread, of the saved file's path, or null when saving failed. */
    public interface OnSaveListener {
        void onSaved(String path);
    }

    /** true while the canvas holds strokes the photo does not have */
    public boolean modified;

    private final Bitmap photo;
    private final Bitmap layer;
    private final Canvas layerCanvas;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<Brush> strokes = new ArrayList<Brush>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private Brush.BrushType brushType = Brush.BrushType.CASUAL_WATER;
    private int brushColor = Color.RED;
    private float brushWidth = 50;
    private Brush current;
    private OnMyTouchListener touchListener;
    private float downX;
    private float downY;
    private long downTime;
    private boolean moved;

    public GraffitiView(Context context, Bitmap photo) {
        super(context);
        this.photo = photo;
        layer = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMyTouchListener(OnMyTouchListener listener) {
        touchListener = listener;
    }

    /** Free brush (CASUAL_WATER) or ERASER, with a colour and a line width in pixels. */
    public void setBrush(Brush.BrushType type, int color, int width) {
        brushType = type;
        brushColor = color;
        brushWidth = width;
    }

    /** A stamp brush in a colour; the stamp size follows the photo's size. */
    public void setStamp(Brush.BrushType type, int color) {
        brushType = type;
        brushColor = color;
        brushWidth = stampSize(photo.getWidth(), photo.getHeight());
    }

    private static float stampSize(int width, int height) {
        return Math.max(24f, Math.min(width, height) / 10f);
    }

    /** A small picture of a dot of the given brush, for the size preview. */
    public Bitmap createBrushPreview(Brush.BrushType type, int color, int width) {
        int size = Math.max(width + 20, 40);
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (type == Brush.BrushType.ERASER) {
            // The eraser shows as a white disc with a grey ring.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2f, size / 2f, width / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(size / 2f, size / 2f, width / 2f, paint);
        } else {
            paint.setColor(color);
            canvas.drawCircle(size / 2f, size / 2f, width / 2f, paint);
        }
        return preview;
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redrawLayer();
        }
    }

    /** Takes back every stroke. */
    public void clearAll() {
        strokes.clear();
        redrawLayer();
    }

    private void redrawLayer() {
        layer.eraseColor(Color.TRANSPARENT);
        for (Brush stroke : strokes) {
            stroke.draw(layerCanvas);
        }
        modified = !strokes.isEmpty();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo.isRecycled()) {
            return;
        }
        canvas.drawBitmap(photo, 0, 0, bitmapPaint);
        canvas.drawBitmap(layer, 0, 0, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = event.getEventTime();
                moved = false;
                current = new Brush(brushType, brushColor, brushWidth);
                current.addPoint(x, y);
                strokes.add(current);
                modified = true;
                redrawCurrent();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        moved = true;
                    }
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        current.addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    current.addPoint(x, y);
                    redrawCurrent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getEventTime() - downTime < ViewConfiguration.getTapTimeout() * 2
                        && touchListener != null) {
                    touchListener.onTap();
                }
                return true;
            default:
                return true;
        }
    }

    /** Draws the layer again with the stroke in progress; cheaper ways would miss the eraser. */
    private void redrawCurrent() {
        layer.eraseColor(Color.TRANSPARENT);
        for (Brush stroke : strokes) {
            stroke.draw(layerCanvas);
        }
        invalidate();
    }

    /**
     * Draws the strokes on the photo of mediaInfo at imageWidth x imageHeight (the photo's decoded
     * size, which the canvas shows scaled) and writes the edited copy, on a worker thread.
     * sourceType 1 edits the hidden copy and keeps the result hidden.
     */
    public void save(final MediaItem mediaInfo, final int imageWidth, final int imageHeight, final int sourceType,
                     final OnSaveListener listener) {
        final List<Brush> toDraw = new ArrayList<Brush>(strokes);
        final int viewWidth = photo.getWidth();
        final int viewHeight = photo.getHeight();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String savedPath = null;
                try {
                    Bitmap source = ImageUtils.decodeBitmap(sourceType == 1 ? mediaInfo.hidePath : mediaInfo.path);
                    if (source != null) {
                        int width = imageWidth > 0 ? imageWidth : source.getWidth();
                        int height = imageHeight > 0 ? imageHeight : source.getHeight();
                        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        canvas.drawBitmap(Bitmap.createScaledBitmap(source, width, height, true), 0, 0, bitmapPaint);
                        Bitmap fullLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas layerCanvas = new Canvas(fullLayer);
                        layerCanvas.scale(width * 1f / viewWidth, height * 1f / viewHeight);
                        for (Brush stroke : toDraw) {
                            stroke.draw(layerCanvas);
                        }
                        canvas.drawBitmap(fullLayer, 0, 0, bitmapPaint);
                        fullLayer.recycle();
                        File saved = EditedImageSaver.save(mediaInfo, sourceType, result);
                        result.recycle();
                        if (saved != null) {
                            savedPath = saved.getAbsolutePath();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final String path = savedPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null) {
                            modified = false;
                        }
                        if (listener != null) {
                            listener.onSaved(path);
                        }
                    }
                });
            }
        }).start();
    }
}
