package com.torrorex.photo.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Once every tag is in the label picker, lays it out again and scrolls it back to the top.
 */
class ActivityNavCallback extends Handler {

    private static final int MSG_ADD_LABEL = 0x00000400;

    private final AddLabelDialog dialog;

    ActivityNavCallback(AddLabelDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_ADD_LABEL && dialog.isShowing()) {
            dialog.wordWrapView.requestLayout();
            dialog.mParentScrollView.scrollTo(0, 0);
        }
    }
}
