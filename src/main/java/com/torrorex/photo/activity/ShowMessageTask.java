package com.torrorex.photo.activity;

import com.torrorex.photo.util.ToastUtils;

/**
 * Shows a message of CollageActivity as a toast, run on the main thread.
 */
class ShowMessageTask implements Runnable {
    private final CollageActivity activity;
    private final String message;

    ShowMessageTask(CollageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ToastUtils.show(activity, message);
        }
    }
}
