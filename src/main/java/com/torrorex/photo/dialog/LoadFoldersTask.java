package com.torrorex.photo.dialog;

import android.os.AsyncTask;

import com.torrorex.photo.adapter.FolderListAdapter;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.util.MediaUtils;

import java.util.List;

/**
 * Reads the media folders off the main thread and fills the folder list (led by "new folder").
 */
class LoadFoldersTask extends AsyncTask<Void, Void, List<Album>> {

    private final MoveDialog dialog;

    LoadFoldersTask(MoveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected List<Album> doInBackground(Void... params) {
        return MediaUtils.loadAlbums();
    }

    @Override
    protected void onPostExecute(List<Album> albums) {
        dialog.folders.clear();
        if (albums != null) {
            dialog.folders.addAll(albums);
        }
        dialog.folderAdapter = new FolderListAdapter(dialog.context, dialog.folders, true);
        dialog.lv_fold.setAdapter(dialog.folderAdapter);
    }
}
