package com.torrorex.photo.dialog;

import android.os.Handler;
import android.os.Looper;

/**
 * The thread form of {@link ImageLoadTask}, for items asking to be loaded in a plain thread.
 */
class ImageLoadThread extends Thread {

    private final HelpDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    ImageLoadThread(HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final byte[] data = ImageLoadTask.slim(dialog.media.path);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImageLoadTask.showResult(dialog, data);
            }
        });
    }
}
