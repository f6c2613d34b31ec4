/*
 * A SurfaceView that draws an animated background on its own thread. init decodes a background and
 * three star bitmaps; each loop pass clears to black, stretches the background and the current
 * star over the full screen, advances to the next star and sleeps 500 ms. surfaceCreated starts
 * the drawing thread, and surfaceDestroyed stops it through the volatile isRunning flag and joins
 * it, so drawing has ended before it returns. Only the two-argument constructor calls init, which
 * also registers the holder callback, so a view built with the one-argument constructor never
 * starts drawing.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrorex.photo.R;

public class BgSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback, Runnable {
    public static int frameIndex;
    public static int frameLimit;

    /**
     * volatile so that the drawing thread sees the stop set by surfaceDestroyed on the UI thread.
     */
    volatile boolean isRunning = true;
    private Thread drawThread;

    /******需要的一些变量******/
    protected Resources resources;
    private SurfaceHolder holder;
    private Canvas canvas;
    private Paint paint;

    private Bitmap background;
    private Bitmap star1;
    private Bitmap star2;
    private Bitmap star3;
    private Bitmap spareBitmap;//备用
    private Bitmap[] starBitmaps;

    private int starIndex;
    private Rect srcRect;
    private Rect dstRect;

    public BgSurfaceView(Context context) {
        super(context);
    }

    public BgSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(this);

        resources = getResources();

        background = BitmapFactory.decodeResource(resources, R.drawable.bg2);
        star1 = BitmapFactory.decodeResource(resources, R.drawable.star1);
        star2 = BitmapFactory.decodeResource(resources, R.drawable.star2);
        star3 = BitmapFactory.decodeResource(resources, R.drawable.star3);
        starBitmaps = new Bitmap[] {star1,star2,star3};
        starIndex = 0;


        // srcRect is the background's full size and is also used for the star bitmaps; dstRect is
        // the display's pixel size rather than the view's, so the images are stretched to the
        // whole screen.
        srcRect = new Rect(0,0,background.getWidth(),background.getHeight());
        dstRect = new Rect(0,0,resources.getDisplayMetrics().widthPixels,resources.getDisplayMetrics().heightPixels);

        paint = new Paint();
        paint.setAntiAlias(true);
        setKeepScreenOn(true);
    }

    @Override
    public void run() {
        while (isRunning) {
            try {
                // lockCanvas can return null; drawFrame then throws, the empty catch swallows it,
                // and the finally block posts only a canvas that was actually obtained.
                canvas = holder.lockCanvas();
                long preDraw = System.currentTimeMillis();
                // 画图操作
                drawFrame(canvas, paint);
                long postDraw = System.currentTimeMillis();
            } catch (Exception e) {
            } finally {
                if (null != canvas) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            try {
                // The 500 ms sleep gives about two frames per second; an interrupt from
                // surfaceDestroyed ends the sleep early, and isRunning then ends the loop.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void drawFrame(Canvas canvas, Paint paint) {
        // 设置背景
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(background, srcRect, dstRect, paint);
        canvas.drawBitmap(starBitmaps[starIndex], srcRect, dstRect, paint);
        // starIndex cycles 0, 1, 2, 0 over the three star bitmaps.
        starIndex++;
        if(starIndex > starBitmaps.length - 1){
            starIndex = 0;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isRunning = true;
        // A new drawing thread is started each time the surface is created. surfaceDestroyed stops
        // it and waits for it to end.
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRunning = false;
        if (drawThread != null) {
            drawThread.interrupt();
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                // If the wait itself is interrupted, the calling thread's interrupt status is
                // restored.
                Thread.currentThread().interrupt();
            }
            drawThread = null;
        }
    }
}
