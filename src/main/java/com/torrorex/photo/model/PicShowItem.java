package com.torrorex.photo.model;

import java.io.Serializable;

/**
 * A picture handed to the pic-show (share as a web album) screens: the file to upload and its
 * caption, or the date it was taken.
 */
public class PicShowItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String path;
    /** the caption: the file's name or the item's detail text */
    public String name;
    /** ms, 0 when unknown */
    public long dateTaken;

    public PicShowItem() {
    }

    public PicShowItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public PicShowItem(String path, long dateTaken) {
        this.path = path;
        this.dateTaken = dateTaken;
    }
}
