package com.torrorex.photo.decorate.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Universal Image Loader, set up on first use, for the decorate module. */
public final class ImageLoaderHelper {
    private static ImageLoaderHelper instance;
    private final ImageLoader loader;

    private ImageLoaderHelper(Context context) {
        loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    public Bitmap loadImageSync(String uri, ImageSize size, DisplayImageOptions options) {
        return loader.loadImageSync(uri, size, options);
    }
}
