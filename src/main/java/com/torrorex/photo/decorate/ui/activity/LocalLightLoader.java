package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloaded items of the light (flare) store (LocalStoreLoader), handed to MoreLightActivity's list and downloaded-id list. */
class LocalLightLoader extends LocalStoreLoader<StickerItem> {
    private final MoreLightActivity owner;

    LocalLightLoader(MoreLightActivity owner) {
        super(owner.handler, FileUtil.getResDir(owner), "flare_");
        this.owner = owner;
    }

    @Override
    protected StickerItem create(int id, File folder) {
        return downloaded(new StickerItem(), id, folder);
    }

    @Override
    protected void onLoaded(List<StickerItem> found, ArrayList<Integer> ids) {
        owner.lightList.clear();
        owner.lightList.addAll(found);
        owner.lightIdList = ids;
        owner.handler.sendEmptyMessage(MoreLightActivity.MSG_RELOAD);
    }
}
