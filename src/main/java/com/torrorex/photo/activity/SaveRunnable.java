package com.torrorex.photo.activity;

import android.graphics.Bitmap;

import com.torrorex.photo.util.ImageUtils;

import java.io.File;

/**
 * Saves RotateActivity's result: decodes the source again, applies the view's turn, mirror and
 * straightening to it, and writes the edited copy.
 */
class SaveRunnable implements Runnable {
    private final RotateActivity activity;

    SaveRunnable(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File saved = null;
        try {
            String path = activity.source == 1 ? activity.mediaInfo.hidePath : activity.mediaInfo.path;
            Bitmap source = ImageUtils.decodeBitmap(path);
            if (source != null) {
                Bitmap result = activity.rotateView.applyTo(source);
                source.recycle();
                saved = EditedImageSaver.save(activity.mediaInfo, activity.source, result);
                result.recycle();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.handler.obtainMessage(RotateHandler.MSG_SAVED, saved).sendToTarget();
    }
}
