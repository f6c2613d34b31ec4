package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.StickerItem2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloaded items of the face-plus store (LocalStoreLoader), handed to MoreFacePlusActivity's list and downloaded-id list. */
class LocalDataLoader extends LocalStoreLoader<StickerItem2> {
    private final MoreFacePlusActivity owner;

    LocalDataLoader(MoreFacePlusActivity owner) {
        super(owner.handler, FileUtil.getResDir(owner), "face_plus_");
        this.owner = owner;
    }

    @Override
    protected StickerItem2 create(int id, File folder) {
        return downloaded(new StickerItem2(), id, folder);
    }

    @Override
    protected void onLoaded(List<StickerItem2> found, ArrayList<Integer> ids) {
        owner.items.clear();
        owner.items.addAll(found);
        owner.downloadedIds = ids;
        owner.handler.sendEmptyMessage(MoreFacePlusActivity.MSG_RELOAD);
    }
}
