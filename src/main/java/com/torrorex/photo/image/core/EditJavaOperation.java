package com.torrorex.photo.image.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.torrorex.photo.editor.ui.BaseActivity;
import com.torrorex.photo.image.ImageConstants;
import com.torrorex.photo.image.ImagePreProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The cut-out composition at full size, on a worker thread: the source slot is masked by the mask
 * slot (the mask blurred first when asked), cropped to its visible part on a canvas larger by the
 * given margin factor, outlined in a colour and given a drop shadow; the result goes to the
 * destination slot. The attached screen is told through its handler: MSG_DONE (arg1 0 = written),
 * MSG_ERROR, or MSG_TIMEOUT when it takes longer than TIMEOUT_MS.
 */
public class EditJavaOperation {

    public static final int MSG_DONE = 4401;
    public static final int MSG_ERROR = 4402;
    public static final int MSG_TIMEOUT = 4403;
    private static final long TIMEOUT_MS = 60000;

    private final Context context;
    private final Map<ImageConstants.ParamKey, String> params =
            new EnumMap<ImageConstants.ParamKey, String>(ImageConstants.ParamKey.class);
    private Handler handler;

    public EditJavaOperation(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setParam(ImageConstants.ParamKey key, String value) {
        params.put(key, value);
    }

    /** The screen told of the outcome (through its handler). */
    public void attach(BaseActivity activity) {
        handler = activity.getHandler();
    }

    /**
     * Starts the operation. src, mask and dest are pictures to use instead of the slots (null =
     * read the source and mask slots; dest null = write the destination slot). Returns 0 when
     * started, -1 when a parameter is missing.
     */
    public int execute(final Bitmap src, final Bitmap mask, final Bitmap dest, final int blurRadius,
                       final float margin, final int edgeWidth, final int edgeColor, final int shadowRadius) {
        String path = params.get(ImageConstants.ParamKey.Cache_Path);
        final String srcKey = params.get(ImageConstants.ParamKey.Cache_Src);
        final String destKey = params.get(ImageConstants.ParamKey.Cache_Dest);
        final String maskKey = params.get(ImageConstants.ParamKey.Cache_Mask);
        if (path == null || srcKey == null || destKey == null || maskKey == null) {
            return -1;
        }
        final BitmapCache cache = new BitmapCache(new File(path));
        final Object lock = new Object();
        final boolean[] finished = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (finished[0]) {
                        return;
                    }
                    finished[0] = true;
                }
                send(MSG_TIMEOUT, -1);
            }
        };
        if (handler != null) {
            handler.postDelayed(timeout, TIMEOUT_MS);
        }
        new Thread("EditJavaOperation") {
            @Override
            public void run() {
                int rst;
                try {
                    ImagePreProcess.init(context);
                    Bitmap source = src != null ? src.copy(Bitmap.Config.ARGB_8888, true) : cache.getBitmap(srcKey);
                    Bitmap maskBitmap = mask != null ? mask.copy(Bitmap.Config.ARGB_8888, true) : cache.getBitmap(maskKey);
                    Bitmap result = compose(source, maskBitmap, blurRadius, margin, edgeWidth, edgeColor, shadowRadius);
                    if (result == null) {
                        rst = -2;
                    } else {
                        if (dest != null && dest.isMutable() && dest.getWidth() == result.getWidth()
                                && dest.getHeight() == result.getHeight()) {
                            new Canvas(dest).drawBitmap(result, 0, 0, null);
                        }
                        rst = cache.putBitmap(destKey, result) ? 0 : -3;
                        result.recycle();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    rst = -4;
                }
                synchronized (lock) {
                    if (finished[0]) {
                        return;
                    }
                    finished[0] = true;
                }
                if (handler != null) {
                    handler.removeCallbacks(timeout);
                }
                send(rst == 0 ? MSG_DONE : MSG_ERROR, rst);
            }
        }.start();
        return 0;
    }

    private void send(int what, int arg1) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    /** The composition; recycles source and mask. Null when they are missing or do not match. */
    static Bitmap compose(Bitmap source, Bitmap mask, int blurRadius, float margin, int edgeWidth,
                          int edgeColor, int shadowRadius) {
        if (source == null || mask == null || source.getWidth() != mask.getWidth()
                || source.getHeight() != mask.getHeight()) {
            if (source != null) source.recycle();
            if (mask != null) mask.recycle();
            return null;
        }
        if (blurRadius > 0) {
            ImagePreProcess.blur(mask, blurRadius);
        }
        mask.setHasAlpha(true);
        ImagePreProcess.applyMask(source, mask, 1);
        source.setHasAlpha(true);
        mask.recycle();
        int[] bounds = new int[4];
        ImagePreProcess.findBounds(source, bounds, 0);
        Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (bounds[0] >= 0) {
            srcRect.set(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
        int newW = (int) (srcRect.width() * margin) / 4 * 4;
        int newH = (int) (srcRect.height() * margin) / 4 * 4;
        if (newW <= 0 || newH <= 0) {
            source.recycle();
            return null;
        }
        int moveX = (newW - srcRect.width()) / 2;
        int moveY = (newH - srcRect.height()) / 2;
        Bitmap out = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, srcRect,
                new Rect(moveX, moveY, moveX + srcRect.width(), moveY + srcRect.height()), null);
        source.recycle();
        if (edgeWidth > 0) {
            List<Point> points = new ArrayList<Point>();
            ImagePreProcess.findEdgePoints(out, points);
            Path path = new Path();
            for (Point p : points) {
                path.addCircle(p.x, p.y, 1, Path.Direction.CCW);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(edgeColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(edgeWidth);
            new Canvas(out).drawPath(path, paint);
        }
        if (shadowRadius > 0) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
            Bitmap shadowed = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shadowed);
            Bitmap alpha = out.extractAlpha(paint, null);
            canvas.drawBitmap(alpha, -shadowRadius, -shadowRadius, paint);
            canvas.drawBitmap(out, 0, 0, null);
            alpha.recycle();
            out.recycle();
            out = shadowed;
        }
        return out;
    }
}
