package com.torrorex.photo.sticker.b;

import android.content.Context;

import com.torrorex.photo.decorate.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sticker packs on disk: folders sticker_&lt;id&gt; of the store's download folder holding
 * sticker.png (the sticker) and sticker_thumb.jpg (its icon).
 */
public class StickerManager {
    public static final String FOLDER_PREFIX = "sticker_";
    private final Context context;

    public StickerManager(Context context) {
        this.context = context;
    }

    /** Downloaded stickers, newest first. */
    public List<Sticker> getStickers() {
        List<Sticker> stickers = new ArrayList<>();
        File dir = FileUtil.getResDir(context);
        File[] folders = dir.listFiles();
        if (folders == null) {
            return stickers;
        }
        Arrays.sort(folders);
        for (File folder : folders) {
            String name = folder.getName();
            if (!folder.isDirectory() || !name.startsWith(FOLDER_PREFIX)) {
                continue;
            }
            File image = new File(folder, "sticker.png");
            if (!image.isFile()) {
                continue;
            }
            try {
                Sticker sticker = new Sticker();
                sticker.setId(Integer.parseInt(name.substring(FOLDER_PREFIX.length())));
                sticker.setName(name);
                sticker.setDownloaded(true);
                sticker.setSource(Sticker.StickerSource.DISK);
                sticker.setFolder(name);
                sticker.setLocalPath(dir.getAbsolutePath());
                sticker.setThumbPath("disk:" + image.getAbsolutePath());
                sticker.setIconPath("disk:" + new File(folder, "sticker_thumb.jpg").getAbsolutePath());
                sticker.setTime(folder.lastModified());
                stickers.add(sticker);
            } catch (NumberFormatException e) {
                // not a store sticker folder
            }
        }
        java.util.Collections.sort(stickers, new java.util.Comparator<Sticker>() {
            @Override
            public int compare(Sticker a, Sticker b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return stickers;
    }
}
