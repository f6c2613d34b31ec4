package com.torrorex.photo.activity;

import java.io.File;

/**
 * Off the main thread: the captioned band is saved as the edited copy of the picture
 * (EditedImageSaver: beside the original, listed by the media store; a vault picture's copy stays
 * hidden); the screen's handler hears the outcome.
 */
class SaveCroppedRunnable implements Runnable {

    private final MovieActivity activity;

    SaveCroppedRunnable(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File out = null;
        try {
            out = EditedImageSaver.save(activity.mediaInfo, activity.sourceType, activity.croppedBitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (out != null) {
            activity.handler.obtainMessage(MovieHandler.MSG_SAVED, out.getAbsolutePath()).sendToTarget();
        } else {
            activity.handler.sendEmptyMessage(MovieHandler.MSG_FAILED);
        }
    }
}
