/*
 * Loads the photo albums off the main thread: loadInBackground returns PhotoScanner's album list,
 * and because onStartLoading only defers to the base class, a load starts only through forceLoad.
 */
package com.ralralia.gallery.gallery;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

public class PhotoLoader extends AsyncTaskLoader {
    Context context;

    public PhotoLoader(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public Object loadInBackground() {
        return loadAlbums();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }

    public List<PhotoAlbum> loadAlbums() {
        return PhotoScanner.scanAlbums(context);
    }

}
