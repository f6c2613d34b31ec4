package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the MoreDecalsActivity store's downloaded items on disk, puts them in the screen's list and their ids in
 * its downloaded-id list, then has the screen load the store list with those ids marked.
 */
class LoadLocalDecalsTask extends Thread {
    private final MoreDecalsActivity owner;

    LoadLocalDecalsTask(MoreDecalsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<StickerItem> found = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        for (File folder : LocalResources.folders(FileUtil.getResDir(owner), "")) {
            int id = LocalResources.idOf(folder, "");
            ids.add(id);
            found.add(create(id, folder));
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.items.clear();
                owner.items.addAll(found);
                owner.downloadedIds = ids;
                owner.handler.sendEmptyMessage(MoreDecalsActivity.MSG_RETRY);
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
