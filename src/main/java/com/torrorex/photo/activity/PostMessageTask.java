package com.torrorex.photo.activity;

import com.torrorex.photo.util.ToastUtils;

/**
 * A message the template strip posted to CollageActivity (TemplateAdapter.OnMessageListener),
 * shown as a toast once the handler runs it.
 */
class PostMessageTask implements Runnable {
    private final CollageActivity activity;
    private final String message;

    PostMessageTask(CollageActivity activity, String message) {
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
