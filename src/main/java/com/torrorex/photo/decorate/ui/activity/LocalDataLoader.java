package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.StickerItem2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the MoreFacePlusActivity store's downloaded items on disk, puts them in the screen's list and their ids in
 * its downloaded-id list, then has the screen load the store list with those ids marked.
 */
class LocalDataLoader extends Thread {
    private final MoreFacePlusActivity owner;

    LocalDataLoader(MoreFacePlusActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<StickerItem2> found = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        for (File folder : LocalResources.folders(FileUtil.getResDir(owner), "face_plus_")) {
            int id = LocalResources.idOf(folder, "face_plus_");
            ids.add(id);
            found.add(create(id, folder));
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.items.clear();
                owner.items.addAll(found);
                owner.downloadedIds = ids;
                owner.handler.sendEmptyMessage(MoreFacePlusActivity.MSG_RELOAD);
            }
        });
    }

    private StickerItem2 create(int id, File folder) {
        StickerItem2 item = new StickerItem2();
        item.setId(id);
        item.setName(LocalResources.nameOf(folder));
        item.setPath(folder.getAbsolutePath());
        item.setDownloaded(true);
        return item;
    }
}
