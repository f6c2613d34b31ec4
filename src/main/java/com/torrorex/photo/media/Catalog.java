package com.torrorex.photo.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the folders grid with the media in it (newest first); its cover is the first item.
 */
public class Catalog {

    public String name;
    /** the folder's path */
    public String path;
    /** the cover's path for the thumbnail loader */
    public String thumbnailPath;
    public boolean coverIsImage = true;
    /** the cover's thumbnail is already in the loader's cache */
    public boolean cached;
    public boolean selected;
    public List<MediaItem> items = new ArrayList<MediaItem>();

    public Catalog() {
    }

    public Catalog(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** takes the cover from the first item */
    public void updateCover() {
        if (items != null && !items.isEmpty()) {
            MediaItem cover = items.get(0);
            thumbnailPath = cover.path;
            coverIsImage = cover.isImage();
        } else {
            thumbnailPath = null;
        }
    }
}
