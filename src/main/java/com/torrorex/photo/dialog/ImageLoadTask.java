package com.torrorex.photo.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Makes the "after slimming" half of the help dialog off the main thread: the photo scaled to
 * at most {@link #MAX_SIDE} pixels and stored as a JPEG, whose size and look are then shown.
 */
class ImageLoadTask extends AsyncTask<Void, Void, byte[]> {

    static final int MAX_SIDE = 1920;
    static final int QUALITY = 80;

    private final HelpDialog dialog;

    ImageLoadTask(HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        return slim(dialog.media.path);
    }

    @Override
    protected void onPostExecute(byte[] data) {
        showResult(dialog, data);
    }

    /**
     * The JPEG bytes of the slimmed photo, or null when it cannot be decoded.
     */
    static byte[] slim(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) > MAX_SIDE * sample) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        source.recycle();
        return out.toByteArray();
    }

    /**
     * On the main thread: the slimmed size and picture, and the loading indicator gone.
     */
    static void showResult(HelpDialog dialog, byte[] data) {
        dialog.iv_help_loading.clearAnimation();
        dialog.iv_help_loading.setVisibility(View.GONE);
        if (!dialog.isShowing()) {
            return;
        }
        if (data == null) {
            dialog.tv_help_after.setText(Formatter.formatFileSize(dialog.getContext(), dialog.fileSize));
            return;
        }
        dialog.tv_help_after.setText(Formatter.formatFileSize(dialog.getContext(), data.length));
        Bitmap after = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (after != null) {
            dialog.iv_help_after.setBackgroundDrawable(new BitmapDrawable(dialog.getContext().getResources(), after));
        }
    }
}
