package com.torrorex.photo.media;

import java.io.File;
import java.io.Serializable;

/**
 * A picture shown by the plain grid-with-pager screens (BaseGridActivity, GmGridWithPagerActivity):
 * a media store id, its file and type, the like flag read lazily from the store and the selection.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String path;
    public String mimeType;
    /** null until read from the like store */
    public Boolean liked;
    public boolean selected;
    /** drag-select: the selection before the current range flipped it; null = not flipped */
    public Boolean previousSelected;

    public ImageItem() {
    }

    public boolean isImage() {
        return mimeType == null || mimeType.startsWith("image/");
    }

    public boolean isValid() {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        return f.isFile() && f.length() > 0;
    }

    /** the editors take still images only: no GIF, no video */
    public boolean isEditable() {
        return isImage() && !"image/gif".equalsIgnoreCase(mimeType) && isValid();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return id == other.id && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : (int) id;
    }
}
