package com.torrorex.photo.activity;

import android.os.AsyncTask;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the photos of the folder picked in the third-party photo screen's folder list.
 */
class SelectFolderTask extends AsyncTask<Void, Void, List<MediaItem>> {
    private final OtherSoftActivity activity;
    private final int position;

    SelectFolderTask(OtherSoftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected List<MediaItem> doInBackground(Void... params) {
        if (position < 0 || position > activity.folderList.size()) {
            return new ArrayList<MediaItem>();
        }
        // Row 0 is "All pictures"; row n shows folder n - 1 (FolderListAdapter).
        List<MediaItem> items = position == 0 ? MediaUtils.getMediaList()
                : MediaUtils.queryBucketMedia(activity.folderList.get(position - 1).bucketId);
        return items == null ? new ArrayList<MediaItem>() : items;
    }

    @Override
    protected void onPostExecute(List<MediaItem> items) {
        if (activity.isFinishing()) {
            return;
        }
        OtherSoftHandler.showFolder(activity, position, items);
    }
}
