package com.torrorex.photo.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First load of a main-screen list. The library is read from the media store if that has not
 * happened yet; then MediaFragment reloads its grid and shows its tabs, or AlbumDateFragment groups the media by day
 * (in the background) and shows them.
 */
class LoadTask extends AsyncTask<Void, Void, Boolean> {
    private final MediaFragment mediaFragment;
    private final AlbumDateFragment dateFragment;

    LoadTask(MediaFragment fragment) {
        this.mediaFragment = fragment;
        this.dateFragment = null;
    }

    LoadTask(AlbumDateFragment fragment) {
        this.mediaFragment = null;
        this.dateFragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        List<MediaItem> all = MediaUtils.loadMedias(false);
        if (dateFragment == null) {
            return all != null && !all.isEmpty();
        }
        List<MediaItem> items = new ArrayList<MediaItem>();
        if (MediaDataManager.getInstance().getAllMedia() != null) {
            items.addAll(MediaDataManager.getInstance().getAllMedia());
        }
        synchronized (dateFragment) {
            dateFragment.items = items;
            if (!items.isEmpty()) {
                dateFragment.showMainMenu();
            }
        }
        return !items.isEmpty();
    }

    @Override
    protected void onPostExecute(Boolean hasMedia) {
        if (mediaFragment != null) {
            if (mediaFragment.isAdded() && mediaFragment.getView() != null) {
                mediaFragment.reloadData();
                // as loadContent2's later calls do: the tabs show once the content is there
                mediaFragment.layoutFooter.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!dateFragment.isAdded() || dateFragment.getView() == null) {
            return;
        }
        if (hasMedia) {
            dateFragment.updateMediaTabs();
        } else {
            dateFragment.bindTakePhotoButton();
        }
    }
}
