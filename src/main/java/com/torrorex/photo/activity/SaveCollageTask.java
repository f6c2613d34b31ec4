package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes CollageActivity's picture (a copy of the canvas) as a JPEG into the open stream of the
 * collage file, lets the media store know of the new file, and reports to the screen's handler
 * with the picture's size (ShareCollageActivity shows it at that size).
 */
class SaveCollageTask implements Runnable {
    private final CollageActivity activity;
    private final Bitmap bitmap;
    private final OutputStream out;
    private final File file;
    private final String path;

    SaveCollageTask(CollageActivity activity, Bitmap bitmap, OutputStream out, File file, String path) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.out = out;
        this.file = file;
        this.path = path;
    }

    @Override
    public void run() {
        boolean saved = false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
        if (saved && file.length() > 0) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, new String[]{"image/jpeg"}, null);
            activity.handler.obtainMessage(TemplateHandler.MSG_SAVED, width, height, file).sendToTarget();
        } else {
            file.delete();
            activity.handler.sendEmptyMessage(TemplateHandler.MSG_SAVE_FAILED);
        }
    }
}
