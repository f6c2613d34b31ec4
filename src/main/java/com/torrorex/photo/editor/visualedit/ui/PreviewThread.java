package com.torrorex.photo.editor.visualedit.ui;

import android.graphics.Bitmap;

/**
 * Builds the cut-out preview of CnextActivity off the main thread with its current blur, outline
 * and shadow values, then shows it and closes the loading dialog on the main thread.
 */
class PreviewThread extends Thread {

    private final CnextActivity activity;

    PreviewThread(CnextActivity activity) {
        super("CnextPreview");
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap preview = null;
        try {
            preview = activity.buildMask(activity.blurValue, activity.edgeValue, CnextActivity.accentColor);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        final Bitmap result = preview;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    if (result != null) {
                        result.recycle();
                    }
                    return;
                }
                activity.setPreviewBitmap(result);
                activity.loadingDialog.dismissLoading();
            }
        });
    }
}
