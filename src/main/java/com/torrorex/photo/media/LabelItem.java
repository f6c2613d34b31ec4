package com.torrorex.photo.media;

import java.io.Serializable;

/**
 * A label (tag) placed on a photo at x,y, stored by ImageFileDeleter. id is the label's own row
 * id (0 or less = not stored yet).
 */
public class LabelItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public long mediaId;
    public String name;
    public int x;
    public int y;

    public LabelItem() {
    }

    /** a new label for the media mediaId */
    public LabelItem(long mediaId, String name, long id, int x, int y) {
        this.mediaId = mediaId;
        this.name = name;
        this.id = id;
        this.x = x;
        this.y = y;
    }

    /** a stored label id at x,y */
    public LabelItem(long id, String name, int x, int y) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return name;
    }
}
