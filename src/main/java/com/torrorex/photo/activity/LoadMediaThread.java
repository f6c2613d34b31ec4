package com.torrorex.photo.activity;

import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the third-party photo screen's folders (those outside the camera's DCIM folder; all
 * folders when there are no others) and all pictures (the list's first row, shown first), then
 * hands them to the screen's handler.
 */
class LoadMediaThread extends Thread {
    private final OtherSoftActivity activity;

    LoadMediaThread(OtherSoftActivity activity) {
        super("other-soft-load");
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Album> all = MediaUtils.loadAlbums();
        List<Album> folders = new ArrayList<Album>();
        if (all != null) {
            for (Album album : all) {
                String path = album.folderPath != null ? album.folderPath : album.path;
                if (path == null || !path.contains("/DCIM/")) {
                    folders.add(album);
                }
            }
            if (folders.isEmpty()) {
                folders.addAll(all);
            }
        }
        List<MediaItem> items = MediaUtils.getMediaList();
        activity.handler.obtainMessage(OtherSoftHandler.MSG_FOLDERS_LOADED,
                new Object[]{folders, items}).sendToTarget();
    }
}
