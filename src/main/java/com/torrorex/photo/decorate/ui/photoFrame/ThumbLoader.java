package com.torrorex.photo.decorate.ui.photoFrame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads store thumbnails (http URLs or local files) into ImageViews on a small thread pool,
 * keeping decoded bitmaps in a memory cache. A recycled view only gets the picture it last asked for.
 */
public final class ThumbLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    private ThumbLoader() {
    }

    public static void load(final ImageView view, final String source, final int placeholder) {
        view.setTag(source);
        if (TextUtils.isEmpty(source)) {
            view.setImageResource(placeholder);
            return;
        }
        Bitmap cached = CACHE.get(source);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(placeholder);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(source);
                if (bitmap == null) {
                    return;
                }
                CACHE.put(source, bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    static Bitmap decode(String source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    return bitmap;
                } finally {
                    connection.disconnect();
                }
            }
            String path = source.startsWith("file://") ? source.substring(7) : source.startsWith("disk:") ? source.substring(5) : source;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int size = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            while (size / options.inSampleSize > 256) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }
}
