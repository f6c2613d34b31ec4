package com.torrorex.photo.view.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Mosaic brush over a photo: the finger paints the pixelated version of the photo (square
 * blocks about 1/40 of the photo's shorter side) onto a working copy at the photo's own
 * resolution, which the view shows fitted to its size. {@link #getBitmap()} is the result.
 */
public class MosaicEditor extends View {

    /** true once a stroke was painted */
    public boolean changed;

    private final Bitmap result;
    private final Canvas resultCanvas;
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix fitMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Handler handler;
    private final float brushDp;
    private Path path;
    private final float[] point = new float[2];

    /**
     * handler gets MosaicHandler.MSG_CHANGED once, with the first stroke.
     */
    public MosaicEditor(Context context, Bitmap photo, Handler handler) {
        super(context);
        this.handler = handler;
        result = photo.isMutable() ? photo : photo.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(result);
        int block = Math.max(4, Math.min(result.getWidth(), result.getHeight()) / 40);
        Bitmap mosaic = pixelate(result, block);
        brushPaint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushDp = 28 * context.getResources().getDisplayMetrics().density;
    }

    /** Each block x block square takes the colour of its centre pixel. */
    private static Bitmap pixelate(Bitmap source, int block) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int by = 0; by < h; by += block) {
            for (int bx = 0; bx < w; bx += block) {
                int cx = Math.min(bx + block / 2, w - 1);
                int cy = Math.min(by + block / 2, h - 1);
                int color = pixels[cy * w + cx];
                int ey = Math.min(by + block, h);
                int ex = Math.min(bx + block, w);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        pixels[y * w + x] = color;
                    }
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    public Bitmap getBitmap() {
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float scale = Math.min(w * 1f / result.getWidth(), h * 1f / result.getHeight());
        fitMatrix.reset();
        fitMatrix.postScale(scale, scale);
        fitMatrix.postTranslate((w - result.getWidth() * scale) / 2f, (h - result.getHeight() * scale) / 2f);
        fitMatrix.invert(inverse);
        brushPaint.setStrokeWidth(brushDp / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(result, fitMatrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        point[0] = event.getX();
        point[1] = event.getY();
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(point[0], point[1]);
                path.lineTo(point[0] + 0.1f, point[1] + 0.1f);
                paint();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    path.lineTo(point[0], point[1]);
                    paint();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path = null;
                return true;
            default:
                return true;
        }
    }

    private void paint() {
        resultCanvas.drawPath(path, brushPaint);
        if (!changed) {
            changed = true;
            if (handler != null) {
                handler.sendEmptyMessage(MosaicHandler.MSG_CHANGED);
            }
        }
        invalidate();
    }
}
