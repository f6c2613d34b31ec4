package com.torrorex.photo.activity;

import com.torrorex.photo.task.MoveMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.RefreshUtils;

/**
 * The folder picked to move the grid screen's current picture into: the move runs with a
 * progress dialog; the picture keeps its place with its new path.
 */
class MoveOkListener extends CopyOkListener {

    MoveOkListener(GmGridWithPagerActivity activity) {
        super(activity);
    }

    @Override
    PhotoTask createTask(Object param) {
        return new MoveMediaTask("move_medias", java.util.Collections.singletonList(media), (String) param, 1);
    }

    @Override
    public void onTaskFinish(String tag) {
        activity.dialog.dismiss();
        item.path = media.path;
        activity.refreshCurrentPhoto();
        RefreshUtils.refresh(activity, true);
    }
}
