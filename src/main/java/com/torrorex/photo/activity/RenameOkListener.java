package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.RenameMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.RefreshUtils;

/**
 * The new name typed for the grid screen's current picture (given as its new path): the rename
 * runs and the picture keeps its place with its new path.
 */
class RenameOkListener implements LoadingDialog2.ConfirmCallback, PhotoTask.TaskListener {

    private final GmGridWithPagerActivity activity;
    private ImageItem item;
    private MediaItem media;

    RenameOkListener(GmGridWithPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param == null && true) {
            return;
        }
        if (activity.currentPosition < 0 || activity.currentPosition >= activity.items.size()) {
            return;
        }
        item = activity.items.get(activity.currentPosition);
        media = CopyOkListener.toMedia(item);
        PhotoTask task = new RenameMediaTask("rename_medias", media, new java.io.File((String) param).getName(), 1);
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
        item.path = media.path;
        activity.refreshCurrentPhoto();
        RefreshUtils.refresh(activity, true);
    }

    @Override
    public void onTaskCancel(String tag) {
        activity.dialog.dismiss();
    }
}
