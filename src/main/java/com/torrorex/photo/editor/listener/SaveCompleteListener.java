package com.torrorex.photo.editor.listener;

import android.graphics.Bitmap;

/**
 * Results of CropImageView's background work.
 */
public interface SaveCompleteListener {

    /** The dimmed mask (outside the region dark, inside transparent). */
    void onMaskComplete(Bitmap mask);

    /** The picture cropped to the region; null when the region was empty. */
    void onSaveComplete(Bitmap result);
}
