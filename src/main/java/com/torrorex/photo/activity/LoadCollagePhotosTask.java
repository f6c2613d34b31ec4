package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.FolderListAdapter;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.util.MediaUtils;

import java.util.List;

/**
 * For the collage picker: the picture folders are read off the main thread, then offered in the
 * title's folder list ("all pictures" first).
 */
class LoadCollagePhotosTask implements Runnable {

    private final MediaActivity activity;

    LoadCollagePhotosTask(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<Album> albums = MediaUtils.loadAlbums();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.folderList.clear();
                if (albums != null) {
                    activity.folderList.addAll(albums);
                }
                activity.folderAdapter = new FolderListAdapter(activity, activity.folderList, false);
                activity.lv_fold.setAdapter(activity.folderAdapter);
                activity.tvTitle.setText(R.string.select_collage_picture_tip);
                activity.tvTitle.setVisibility(View.VISIBLE);
                activity.iv_catalog.setVisibility(View.VISIBLE);
            }
        });
    }
}
