// Stand-in for the obfuscated Universal Image Loader name com.c.a.b.e_2 (ImageLoader). Thin
// facade handing on to UIL 1.9.5's ImageLoader; only the called members:
// a() = getInstance, a(config) = init, a(uri, view, options[, listener]) = displayImage,
// a(uri, options) / a(uri, size, options) = loadImageSync, c() = getMemoryCache,
// d() = clearMemoryCache, f() = getDiskCache.
package com.c.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    private e_2() {
    }

    public static e_2 a() {
        return INSTANCE;
    }

    private static ImageLoader loader() {
        return ImageLoader.getInstance();
    }

    private static DisplayImageOptions unwrap(c_2 options) {
        return options == null ? null : options.options;
    }

    public synchronized void a(ImageLoaderConfiguration configuration) {
        loader().init(configuration);
    }

    public void a(String uri, ImageView imageView, c_2 options) {
        loader().displayImage(uri, imageView, unwrap(options));
    }

    public void a(String uri, ImageView imageView, c_2 options, ImageLoadingListener listener) {
        loader().displayImage(uri, imageView, unwrap(options), listener);
    }

    /** Loads synchronously; null when the image cannot be loaded. */
    public Bitmap a(String uri, c_2 options) {
        return loader().loadImageSync(uri, unwrap(options));
    }

    /** Loads synchronously at about the given size; null when the image cannot be loaded. */
    public Bitmap a(String uri, ImageSize size, c_2 options) {
        return loader().loadImageSync(uri, size, unwrap(options));
    }

    public com.c.a.a.b.c c() {
        return new com.c.a.a.b.c(loader().getMemoryCache());
    }

    public void d() {
        loader().clearMemoryCache();
    }

    public com.c.a.a.a.c f() {
        return new com.c.a.a.a.c(loader().getDiskCache());
    }
}
