package com.torrorex.photo.cache;

/**
 * The shared photo manager the media screens take a hold of when they are created. Its only
 * caller-visible member is the instance itself; the screens keep it and use nothing else of it.
 */
public class PhotoManager {

    private static PhotoManager instance;

    private PhotoManager() {
    }

    public static synchronized PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager();
        }
        return instance;
    }
}
