package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.FacePlusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloaded items of the face-plus store (LocalStoreLoader), handed to MoreFacePlusActivity's list and downloaded-id list. */
class LocalDataLoader extends LocalStoreLoader<FacePlusItem> {
    private final MoreFacePlusActivity owner;

    LocalDataLoader(MoreFacePlusActivity owner) {
        super(owner.handler, FileUtil.getResDir(owner), "face_plus_");
        this.owner = owner;
    }

    @Override
    protected FacePlusItem create(int id, File folder) {
        return downloaded(new FacePlusItem(), id, folder);
    }

    @Override
    protected void onLoaded(List<FacePlusItem> found, ArrayList<Integer> ids) {
        owner.items.clear();
        owner.items.addAll(found);
        owner.downloadedIds = ids;
        owner.handler.sendEmptyMessage(MoreFacePlusActivity.MSG_RELOAD);
    }
}
