package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.torrorex.photo.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Off the main thread: the captioned band is written as a JPEG beside the original (in the
 * storage folder for a vault picture), under the original's name with a time stamp, and made
 * known to the media store; the screen's handler hears the outcome.
 */
class SaveCroppedRunnable implements Runnable {

    static final int QUALITY = 95;

    private final MovieActivity activity;

    SaveCroppedRunnable(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = activity.croppedBitmap;
        File folder = activity.sourceType == 1 || activity.mediaInfo.path == null
                ? new File(FileUtils.getStoragePath()) : new File(activity.mediaInfo.path).getParentFile();
        String name = activity.mediaInfo.path == null ? "movie.jpg" : new File(activity.mediaInfo.path).getName();
        int dot = name.lastIndexOf('.');
        name = FileUtils.generateBaseName((dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        File out = new File(folder, name);
        boolean saved = false;
        if (bitmap != null && !bitmap.isRecycled() && folder != null && (folder.isDirectory() || folder.mkdirs())) {
            OutputStream stream = null;
            try {
                stream = new FileOutputStream(out);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        saved = false;
                    }
                }
            }
        }
        if (saved) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{out.getAbsolutePath()}, null, null);
            activity.handler.obtainMessage(MovieHandler.MSG_SAVED, out.getAbsolutePath()).sendToTarget();
        } else {
            out.delete();
            activity.handler.sendEmptyMessage(MovieHandler.MSG_FAILED);
        }
    }
}
