package com.torrorex.photo.decorate.ui.activity;

import android.os.Handler;

import com.torrorex.photo.decorate.util.FrameUtils;
import com.torrorex.photo.sticker.model.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds a store's downloaded items on disk (folders &lt;prefix&gt;&lt;id&gt; of dir), then, on the store
 * screen's handler, hands them and their ids to {@link #onLoaded}, which puts them in the screen's
 * list and has it load the store list with those ids marked.
 */
abstract class LocalStoreLoader<T> extends Thread {
    private final Handler handler;
    private final File dir;
    private final String prefix;

    LocalStoreLoader(Handler handler, File dir, String prefix) {
        this.handler = handler;
        this.dir = dir;
        this.prefix = prefix;
    }

    @Override
    public void run() {
        final List<T> found = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        for (File folder : LocalResources.folders(dir, prefix)) {
            int id = LocalResources.idOf(folder, prefix);
            ids.add(id);
            found.add(create(id, folder));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded(found, ids);
            }
        });
    }

    /** The item of a downloaded folder. */
    protected abstract T create(int id, File folder);

    /** Runs on the screen's handler with the items found and their ids. */
    protected abstract void onLoaded(List<T> found, ArrayList<Integer> ids);

    /** Fills a store item of a downloaded folder: id, name, path, downloaded. */
    static <S extends StickerItem> S downloaded(S item, int id, File folder) {
        item.setId(id);
        item.setName(FrameUtils.readName(folder));
        item.setPath(folder.getAbsolutePath());
        item.setDownloaded(true);
        return item;
    }
}
