package com.torrorex.wallpaperclient.manager;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;

/**
 * Sets the system wallpaper through Android's WallpaperManager, off the main thread. The caller's
 * handler hears MSG_SAVING (111) at the start, then MSG_SUCCESS (102) or MSG_FAILED (103).
 */
public class WallpaperSetter {
    public static final int MSG_SUCCESS = 102;
    public static final int MSG_FAILED = 103;
    public static final int MSG_SAVING = 111;

    private static WallpaperSetter instance;
    private final Context context;

    private WallpaperSetter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WallpaperSetter getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperSetter(context);
        }
        return instance;
    }

    /** The wallpaper width the launcher asks for, or the screen width when it asks for none. */
    public int getWallpaperWidth() {
        int w = WallpaperManager.getInstance(context).getDesiredMinimumWidth();
        return w > 0 ? w : metrics().widthPixels;
    }

    /** The wallpaper height the launcher asks for, or the screen height when it asks for none. */
    public int getWallpaperHeight() {
        int h = WallpaperManager.getInstance(context).getDesiredMinimumHeight();
        return h > 0 ? h : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public void setWallpaper(final Bitmap bitmap, final Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_SAVING);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_FAILED);
            }
            return;
        }
        new Thread("wallpaper-setter") {
            @Override
            public void run() {
                boolean ok;
                try {
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                if (handler != null) {
                    handler.sendEmptyMessage(ok ? MSG_SUCCESS : MSG_FAILED);
                }
            }
        }.start();
    }
}
