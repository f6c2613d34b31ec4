package com.ralralia.gallery.gallery;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One photo the picker can show: a local file (media store) or an online photo (remote and
 * thumbnail urls) that gets a local file once downloaded. Two photos are equal when they name the
 * same local file, or, while neither has one, the same remote url.
 */
public class GalleryPhoto implements Serializable {
    private long id;
    private String filePath;
    private String thumbnailPath;
    private String remoteUrl;
    private String thumbnailUrl;
    private String fileName;
    private long dateTaken;

    public GalleryPhoto() {
    }

    public GalleryPhoto(long id, String filePath, long dateTaken) {
        this.id = id;
        this.filePath = filePath;
        this.dateTaken = dateTaken;
    }

    public long getId() {
        return id;
    }

    /**
     * The local file, or null for an online photo not downloaded yet.
     */
    public String getPath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The local file to draw small: the thumbnail file when there is one, else the photo itself.
     */
    public String getThumbPath() {
        return !TextUtils.isEmpty(thumbnailPath) ? thumbnailPath : filePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GalleryPhoto)) {
            return false;
        }
        GalleryPhoto other = (GalleryPhoto) o;
        if (filePath != null && other.filePath != null) {
            return filePath.equals(other.filePath);
        }
        if (filePath == null && other.filePath == null && remoteUrl != null) {
            return remoteUrl.equals(other.remoteUrl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (filePath != null) {
            return filePath.hashCode();
        }
        return remoteUrl != null ? remoteUrl.hashCode() : 0;
    }
}
