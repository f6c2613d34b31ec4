package com.torrorex.photo.view.mosaic;

import android.graphics.Bitmap;

import com.torrorex.photo.R;
import com.torrorex.photo.util.ImageUtils;

/**
 * Decodes MosaicActivity's photo off the main thread (showing the loading message meanwhile) and
 * hands it to the screen's handler, which builds the editor.
 */
class LoadMosaicTask extends Thread {
    private final MosaicActivity activity;

    LoadMosaicTask(MosaicActivity activity) {
        this.activity = activity;
        if (!activity.isFinishing() && activity.loadingDialog != null) {
            activity.loadingDialog.show(activity.getString(R.string.txt_loading));
        }
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = ImageUtils.decodeBitmap(activity.fromType == 1 ? activity.mediaInfo.hidePath : activity.mediaInfo.path);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.handler.obtainMessage(MosaicHandler.MSG_LOADED, bitmap).sendToTarget();
    }
}
