package com.torrorex.photo.activity;

/**
 * Posted to CutActivity's crop view once the image is set: it runs after the first layout, when
 * the cropper has placed its initial crop window, and records that window. onBackPressed compares
 * the current window with it to know whether the user moved or resized it.
 */
class CropWindowSnapshot implements Runnable {
    private final CutActivity activity;

    CropWindowSnapshot(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cropImageView != null && !activity.isFinishing()) {
            activity.initialCropRect = activity.cropImageView.getActualCropRect();
        }
    }
}
