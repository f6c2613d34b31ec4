package com.torrorex.photo.fragment;

import android.os.AsyncTask;

import com.torrorex.photo.util.MediaUtils;

/**
 * First load of the liked list: the library is read from the media store if that has not happened
 * yet, then the fragment builds its list and grid (hideContent) on the UI thread.
 */
class LikeLoadTask extends AsyncTask<Void, Void, Void> {
    private final AlbumLikeFragment fragment;

    LikeLoadTask(AlbumLikeFragment fragment) {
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
