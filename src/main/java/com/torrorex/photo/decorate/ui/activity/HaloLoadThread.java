package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloaded items of the halo store (LocalStoreLoader), handed to MoreHaloActivity's list and downloaded-id list. */
class HaloLoadThread extends LocalStoreLoader<StickerItem> {
    private final MoreHaloActivity owner;

    HaloLoadThread(MoreHaloActivity owner) {
        super(owner.handler, FileUtil.getHaloDir(owner), "halo_");
        this.owner = owner;
    }

    @Override
    protected StickerItem create(int id, File folder) {
        return downloaded(new StickerItem(), id, folder);
    }

    @Override
    protected void onLoaded(List<StickerItem> found, ArrayList<Integer> ids) {
        owner.haloItems.clear();
        owner.haloItems.addAll(found);
        owner.downloadedHaloIds = ids;
        owner.handler.sendEmptyMessage(MoreHaloActivity.MSG_RELOAD);
    }
}
