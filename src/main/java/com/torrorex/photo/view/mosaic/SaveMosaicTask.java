package com.torrorex.photo.view.mosaic;

import com.torrorex.photo.activity.EditedImageSaver;

import java.io.File;

/**
 * Writes MosaicActivity's painted photo as the edited copy and reports to the screen's handler.
 */
class SaveMosaicTask implements Runnable {
    private final MosaicActivity activity;

    SaveMosaicTask(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File saved = null;
        try {
            if (activity.editor != null) {
                saved = EditedImageSaver.save(activity.mediaInfo, activity.fromType, activity.editor.getBitmap());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.handler.obtainMessage(MosaicHandler.MSG_SAVED, saved).sendToTarget();
    }
}
