package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the MoreHaloActivity store's downloaded items on disk, puts them in the screen's list and their ids in
 * its downloaded-id list, then has the screen load the store list with those ids marked.
 */
class HaloLoadThread extends Thread {
    private final MoreHaloActivity owner;

    HaloLoadThread(MoreHaloActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<StickerItem> found = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        for (File folder : LocalResources.folders(FileUtil.getHaloDir(owner), "halo_")) {
            int id = LocalResources.idOf(folder, "halo_");
            ids.add(id);
            found.add(create(id, folder));
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.haloItems.clear();
                owner.haloItems.addAll(found);
                owner.downloadedHaloIds = ids;
                owner.handler.sendEmptyMessage(MoreHaloActivity.MSG_RELOAD);
            }
        });
    }

    private StickerItem create(int id, File folder) {
        StickerItem item = new StickerItem();
        item.setId(id);
        item.setName(LocalResources.nameOf(folder));
        item.setPath(folder.getAbsolutePath());
        item.setDownloaded(true);
        return item;
    }
}
