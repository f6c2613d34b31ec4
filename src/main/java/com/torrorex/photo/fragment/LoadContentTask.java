package com.torrorex.photo.fragment;

import android.os.AsyncTask;

import com.torrorex.photo.MediaDataManager;

/**
 * The library was reloaded (event 7): once the reload is in the manager, the fragment rebuilds
 * its list and grid (hideContent) on the UI thread.
 */
class LoadContentTask extends AsyncTask<Void, Void, Boolean> {
    private final AlbumBaseFragment fragment;

    LoadContentTask(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return MediaDataManager.getInstance().getAllMedia() != null;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (loaded && fragment.isAdded() && fragment.getView() != null) {
            fragment.hideContent();
        }
    }
}
