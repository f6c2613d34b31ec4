package com.ralralia.gallery.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos (a media-store bucket), newest first. Album 0 of a scan is the recent list.
 */
public class PhotoAlbum {
    private String bucketId;
    private String name;
    private List<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();

    public PhotoAlbum(String bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public List<GalleryPhoto> getPhotos() {
        return photos;
    }

    /**
     * The newest photo, shown as the album cover; null for an empty album.
     */
    public GalleryPhoto getCover() {
        return photos.isEmpty() ? null : photos.get(0);
    }

    public int getCount() {
        return photos.size();
    }
}
