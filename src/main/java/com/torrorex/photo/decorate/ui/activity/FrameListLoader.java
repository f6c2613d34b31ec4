package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.FrameUtils;
import com.torrorex.photo.decorate.model.FrameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloaded frames (LocalStoreLoader), handed to MoreFrameActivity's list and downloaded-id list. */
class FrameListLoader extends LocalStoreLoader<FrameInfo> {
    private final MoreFrameActivity owner;

    FrameListLoader(MoreFrameActivity owner) {
        super(owner.handler, FileUtil.getFrameDir(owner), "frame_");
        this.owner = owner;
    }

    @Override
    protected FrameInfo create(int id, File folder) {
        FrameInfo frame = new FrameInfo();
        frame.id = id;
        frame.name = FrameUtils.readName(folder);
        frame.path = folder.getAbsolutePath();
        frame.downloaded = true;
        frame.sourceType = FrameInfo.SOURCE_DOWNLOADED;
        return frame;
    }

    @Override
    protected void onLoaded(List<FrameInfo> found, ArrayList<Integer> ids) {
        owner.frameItems.clear();
        owner.frameItems.addAll(found);
        owner.downloadedIds = ids;
        owner.handler.sendEmptyMessage(MoreFrameActivity.MSG_RELOAD);
    }
}
