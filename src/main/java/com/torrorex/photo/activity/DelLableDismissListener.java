package com.torrorex.photo.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * The "delete this label?" box is closed: when confirmed, the label goes from the picture and
 * the store.
 */
class DelLableDismissListener implements DialogInterface.OnDismissListener {

    private final MediaPagerActivity activity;
    private final View view;

    DelLableDismissListener(MediaPagerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.delLableDialog != null && activity.delLableDialog.confirmed) {
            activity.delLable(view);
            activity.lableViews.remove(view);
        }
    }
}
