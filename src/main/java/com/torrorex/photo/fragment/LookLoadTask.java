package com.torrorex.photo.fragment;

import android.os.AsyncTask;

import com.torrorex.photo.util.MediaUtils;

/**
 * First load of the recently-viewed list: the library is read from the media store if that has not happened
 * yet, then the fragment builds its list and grid (hideContent) on the UI thread.
 */
class LookLoadTask extends AsyncTask<Void, Void, Void> {
    private final AlbumLookFragment fragment;

    LookLoadTask(AlbumLookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MediaUtils.loadMedias(false);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.hideContent();
        }
    }
}
