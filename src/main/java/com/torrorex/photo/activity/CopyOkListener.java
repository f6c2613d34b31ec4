package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.CopyMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.RefreshUtils;

/**
 * The folder picked to copy the grid screen's current picture into: the copy runs with a
 * progress dialog and the media are read again. The move, rename and hide of that picture extend
 * it with their own task and ending.
 */
class CopyOkListener implements LoadingDialog2.ConfirmCallback, PhotoTask.TaskListener {

    final GmGridWithPagerActivity activity;
    ImageItem item;
    MediaItem media;

    CopyOkListener(GmGridWithPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param == null && needsParam()) {
            return;
        }
        if (activity.currentPosition < 0 || activity.currentPosition >= activity.items.size()) {
            return;
        }
        item = activity.items.get(activity.currentPosition);
        media = CopyOkListener.toMedia(item);
        PhotoTask task = createTask(param);
        task.setListener(this);
        task.start();
    }

    /** whether the dialog must hand a value (the folder or the new path) */
    boolean needsParam() {
        return true;
    }

    PhotoTask createTask(Object param) {
        return new CopyMediaTask("copy_medias", java.util.Collections.singletonList(media), (String) param, 1);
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
        RefreshUtils.refresh(activity, true);
    }

    @Override
    public void onTaskCancel(String tag) {
        activity.dialog.dismiss();
    }

    /**
     * The grid's picture as a media item flagged for the tasks.
     */
    static MediaItem toMedia(ImageItem item) {
        MediaItem media = new MediaItem();
        media.id = item.id;
        media.path = item.path;
        media.mimeType = item.mimeType;
        media.name = item.path == null ? null : new java.io.File(item.path).getName();
        media.mediaType = item.isImage() ? MediaItem.TYPE_IMAGE : MediaItem.TYPE_VIDEO;
        media.selected = true;
        return media;
    }
}
