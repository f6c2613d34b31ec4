package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.util.ImageUtils;

import java.io.File;

/**
 * Saves CutActivity's crop. The crop window is read on the UI thread when the task is built
 * (in the coordinates of the screen-wide bitmap the cropper shows); run() decodes the source again
 * and cuts the same region out of it at its own resolution, then writes the edited copy.
 */
class SaveCropTask implements Runnable {
    private final CutActivity activity;
    private final RectF cropRect;
    private final int shownWidth;

    SaveCropTask(CutActivity activity) {
        this.activity = activity;
        this.cropRect = activity.cropImageView.getActualCropRect();
        // onCreate scales the shown bitmap to the screen width.
        this.shownWidth = AppContext.getInstance().getScreenWidth();
    }

    @Override
    public void run() {
        File saved = null;
        try {
            String path = activity.from == 1 ? activity.mediaItem.hidePath : activity.mediaItem.path;
            Bitmap source = ImageUtils.decodeBitmap(path);
            if (source != null && shownWidth > 0) {
                float scale = source.getWidth() * 1.0f / shownWidth;
                int left = clamp(Math.round(cropRect.left * scale), 0, source.getWidth() - 1);
                int top = clamp(Math.round(cropRect.top * scale), 0, source.getHeight() - 1);
                int right = clamp(Math.round(cropRect.right * scale), left + 1, source.getWidth());
                int bottom = clamp(Math.round(cropRect.bottom * scale), top + 1, source.getHeight());
                Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
                saved = EditedImageSaver.save(activity.mediaItem, activity.from, cropped);
                if (cropped != source) {
                    cropped.recycle();
                }
                source.recycle();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.handler.obtainMessage(CutHandler.MSG_SAVED, saved).sendToTarget();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
