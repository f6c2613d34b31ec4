package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.util.ViewAnimUtils;

/**
 * The pager's folder list was closed without a pick: the "more" panel goes back to the tool bar.
 */
class MoveCancelListener implements LoadingDialog2.ConfirmCallback {

    private final MediaPagerActivity activity;

    MoveCancelListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean isCopy, Object folder) {
        if (activity.layout_image_more_tooler_root.getVisibility() == android.view.View.VISIBLE) {
            ViewAnimUtils.hideWithAnim(activity, activity.layout_image_more_tooler, new CloseMoreToolerListener(activity));
            ViewAnimUtils.showView(activity, activity.layout_image_tooler);
        }
    }
}
