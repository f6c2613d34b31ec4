package com.torrorex.photo.activity;

import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.RenameMediaTask;

/**
 * The new name typed for the grid screen's current picture (given as its new path): the rename
 * runs and the picture keeps its place with its new path.
 */
class RenameOkListener extends MoveOkListener {

    RenameOkListener(GmGridWithPagerActivity activity) {
        super(activity);
    }

    @Override
    PhotoTask createTask(Object param) {
        return new RenameMediaTask("rename_medias", media, new java.io.File((String) param).getName(), 1);
    }
}
