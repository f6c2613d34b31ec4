package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.model.FrameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the MoreFrameActivity store's downloaded items on disk, puts them in the screen's list and their ids in
 * its downloaded-id list, then has the screen load the store list with those ids marked.
 */
class FrameListLoader extends Thread {
    private final MoreFrameActivity owner;

    FrameListLoader(MoreFrameActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<FrameInfo> found = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        for (File folder : LocalResources.folders(FileUtil.getFrameDir(owner), "frame_")) {
            int id = LocalResources.idOf(folder, "frame_");
            ids.add(id);
            found.add(create(id, folder));
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.frameItems.clear();
                owner.frameItems.addAll(found);
                owner.downloadedIds = ids;
                owner.handler.sendEmptyMessage(MoreFrameActivity.MSG_RELOAD);
            }
        });
    }

    private FrameInfo create(int id, File folder) {
        FrameInfo frame = new FrameInfo();
        frame.id = id;
        frame.name = LocalResources.nameOf(folder);
        frame.path = folder.getAbsolutePath();
        frame.downloaded = true;
        frame.sourceType = FrameInfo.SOURCE_DOWNLOADED;
        return frame;
    }
}
