package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.TextureItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the MoreTextureActivity store's downloaded items on disk, puts them in the screen's list and their ids in
 * its downloaded-id list, then has the screen load the store list with those ids marked.
 */
class LocalTextureLoader extends Thread {
    private final MoreTextureActivity owner;

    LocalTextureLoader(MoreTextureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<TextureItem> found = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        for (File folder : LocalResources.folders(FileUtil.getResDir(owner), "texture_")) {
            int id = LocalResources.idOf(folder, "texture_");
            ids.add(id);
            found.add(create(id, folder));
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.textures.clear();
                owner.textures.addAll(found);
                owner.downloadedIds = ids;
                owner.handler.sendEmptyMessage(MoreTextureActivity.MSG_RETRY);
            }
        });
    }

    private TextureItem create(int id, File folder) {
        TextureItem item = new TextureItem();
        item.setId(id);
        item.setName(LocalResources.nameOf(folder));
        item.setPath(folder.getAbsolutePath());
        item.setDownloaded(true);
        return item;
    }
}
