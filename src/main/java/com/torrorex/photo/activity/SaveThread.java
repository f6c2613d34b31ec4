package com.torrorex.photo.activity;

import java.io.File;

/**
 * Saves LightActivity's result (the last rendered preview, which has the source's size) as the
 * edited copy and reports to the screen's handler.
 */
class SaveThread extends Thread {
    private final LightActivity activity;

    SaveThread(LightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File saved = null;
        try {
            saved = EditedImageSaver.save(activity.mediaInfo, activity.from,
                    activity.resultBitmap != null ? activity.resultBitmap : activity.sourceBitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.handler.obtainMessage(ResultHandler.MSG_SAVED, saved).sendToTarget();
    }
}
