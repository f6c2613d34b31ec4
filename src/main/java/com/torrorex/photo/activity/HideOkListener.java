package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.HideFileTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.RefreshUtils;

/**
 * Hiding of the grid screen's current picture confirmed: it goes into the vault and leaves the
 * grid and the pager.
 */
class HideOkListener implements LoadingDialog2.ConfirmCallback, PhotoTask.TaskListener {

    private final GmGridWithPagerActivity activity;
    private ImageItem item;
    private MediaItem media;

    HideOkListener(GmGridWithPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param == null && false) {
            return;
        }
        if (activity.currentPosition < 0 || activity.currentPosition >= activity.items.size()) {
            return;
        }
        item = activity.items.get(activity.currentPosition);
        media = CopyOkListener.toMedia(item);
        PhotoTask task = new HideFileTask("hide_file", java.util.Collections.singletonList(media), 1, false);
        task.setListener(this);
        task.start();
    }

    @Override
    public void onTaskStart(String tag) {
        activity.dialog.showProgress(null, null, false);
    }

    @Override
    public void onTaskProgress(String tag, Object... values) {
        if (values.length > 0 && values[0] instanceof Integer) {
            activity.dialog.setProgress((Integer) values[0]);
        }
    }

    @Override
    public void onTaskFinish(String tag) {
        activity.dialog.dismiss();
        activity.items.remove(item);
        if (activity.adapter != null) {
            activity.adapter.setItems(activity.items);
        }
        if (activity.items.isEmpty()) {
            activity.onBackPressed();
        } else {
            activity.pagerAdapter.notifyDataSetChanged();
            activity.refreshCurrentPhoto();
        }
        RefreshUtils.refresh(activity, false);
    }

    @Override
    public void onTaskCancel(String tag) {
        activity.dialog.dismiss();
    }
}
