package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloaded items of the decals store (LocalStoreLoader), handed to MoreDecalsActivity's list and downloaded-id list. */
class LoadLocalDecalsTask extends LocalStoreLoader<StickerItem> {
    private final MoreDecalsActivity owner;

    LoadLocalDecalsTask(MoreDecalsActivity owner) {
        super(owner.handler, FileUtil.getResDir(owner), "");
        this.owner = owner;
    }

    @Override
    protected StickerItem create(int id, File folder) {
        return downloaded(new StickerItem(), id, folder);
    }

    @Override
    protected void onLoaded(List<StickerItem> found, ArrayList<Integer> ids) {
        owner.items.clear();
        owner.items.addAll(found);
        owner.downloadedIds = ids;
        owner.handler.sendEmptyMessage(MoreDecalsActivity.MSG_RETRY);
    }
}
