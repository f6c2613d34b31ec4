package com.torrorex.photo.activity;

import java.io.File;

/**
 * Saves SkinActivity's result (the last rendered bitmap) as the edited copy and reports to the
 * screen's handler.
 */
class SaveSkinThread extends Thread {
    private final SkinActivity activity;

    SaveSkinThread(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File saved = null;
        try {
            saved = EditedImageSaver.save(activity.mediaInfo, activity.fromSource,
                    activity.skinBitmap != null ? activity.skinBitmap : activity.originalBitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.uiHandler.obtainMessage(SkinHandler.MSG_SAVED, saved).sendToTarget();
    }
}
