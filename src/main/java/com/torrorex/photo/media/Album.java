package com.torrorex.photo.media;

import java.io.File;
import java.io.Serializable;

/**
 * A folder (media store bucket) with its cover and the number of media in it.
 */
public class Album implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bucketId;
    public String bucketDisplayName;
    /** the name shown for the folder (localised for camera, screenshots ...) */
    public String name;
    /** the folder's path */
    public String path;
    /** the folder's path as fixed before a rename (trailing separator dropped) */
    public String folderPath;
    public long coverId;
    public String coverPath;
    public int size;
    public boolean selected;

    public Album() {
    }

    public Album(String bucketId, String bucketDisplayName, String path) {
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.name = bucketDisplayName;
        this.path = path;
    }

    public String getTitle() {
        if (name != null && name.length() > 0) {
            return name;
        }
        if (bucketDisplayName != null && bucketDisplayName.length() > 0) {
            return bucketDisplayName;
        }
        return path == null ? "" : new File(path).getName();
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Album)) {
            return false;
        }
        Album other = (Album) o;
        return bucketId == null ? other.bucketId == null && path != null && path.equals(other.path)
                : bucketId.equals(other.bucketId);
    }

    @Override
    public int hashCode() {
        return bucketId != null ? bucketId.hashCode() : (path != null ? path.hashCode() : 0);
    }
}
