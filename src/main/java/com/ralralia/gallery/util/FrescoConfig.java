package com.ralralia.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco set-up of the gallery picker: grids of many small thumbnails, so bitmaps are kept in
 * RGB_565 and local files are downsampled to the requested resize.
 */
public class FrescoConfig {

    private FrescoConfig() {
    }

    public static ImagePipelineConfig getConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .build();
    }
}
