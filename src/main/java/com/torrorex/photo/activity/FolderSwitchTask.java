package com.torrorex.photo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the picker's folder list was picked: that folder's pictures (row 0: all of them) are
 * read off the main thread and replace the grid's.
 */
class FolderSwitchTask extends AsyncTask<Void, Void, List<MediaItem>> {

    private final MediaActivity activity;
    private final int position;
    private String title;

    FolderSwitchTask(MediaActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected List<MediaItem> doInBackground(Void... params) {
        List<MediaItem> source;
        if (position <= 0 || position > activity.folderList.size()) {
            source = MediaUtils.getMediaList();
        } else {
            Album album = activity.folderList.get(position - 1);
            title = album.getTitle();
            source = MediaUtils.queryBucketMedia(album.bucketId);
        }
        List<MediaItem> pictures = new ArrayList<MediaItem>();
        if (source != null) {
            for (MediaItem item : source) {
                if (item != null && item.mimeType != null && item.isValid() && !"image/gif".equals(item.mimeType)) {
                    pictures.add(item);
                }
            }
        }
        return pictures;
    }

    @Override
    protected void onPostExecute(List<MediaItem> pictures) {
        if (activity.isFinishing()) {
            return;
        }
        activity.photoList.clear();
        activity.photoList.addAll(pictures);
        activity.photoAdapter.notifyDataSetChanged();
        activity.updateSelection();
        activity.selectDialog.dismiss();
        activity.folderListVisible = false;
        activity.layout_catalog.setVisibility(View.GONE);
        activity.startCollageBtn.setClickable(true);
        if (title != null) {
            activity.tvTitle.setText(title);
        }
    }
}
