package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.TextureItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloaded items of the texture store (LocalStoreLoader), handed to MoreTextureActivity's list and downloaded-id list. */
class LocalTextureLoader extends LocalStoreLoader<TextureItem> {
    private final MoreTextureActivity owner;

    LocalTextureLoader(MoreTextureActivity owner) {
        super(owner.handler, FileUtil.getResDir(owner), "texture_");
        this.owner = owner;
    }

    @Override
    protected TextureItem create(int id, File folder) {
        return downloaded(new TextureItem(), id, folder);
    }

    @Override
    protected void onLoaded(List<TextureItem> found, ArrayList<Integer> ids) {
        owner.textures.clear();
        owner.textures.addAll(found);
        owner.downloadedIds = ids;
        owner.handler.sendEmptyMessage(MoreTextureActivity.MSG_RETRY);
    }
}
