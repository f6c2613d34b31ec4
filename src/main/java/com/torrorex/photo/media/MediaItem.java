package com.torrorex.photo.media;

import com.torrorex.photo.AppConfig;

import java.io.File;
import java.io.Serializable;

/**
 * One picture or video: a row of the phone's media store (or a file of the private album, the
 * recycle bin or the intruder folder) plus the app's own state for it (selection, like, view
 * frequency, slimming, date grouping).
 * <p>
 * mediaType is the app's own code: {@link #TYPE_IMAGE} 1 and {@link #TYPE_VIDEO} 2 (MediaStore's
 * MEDIA_TYPE_VIDEO 3 is mapped to 2 when a row is read). Items sort newest first.
 */
public class MediaItem implements Serializable, Comparable<MediaItem> {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /** media store _ID; 0 for files outside the store (hidden, recycled, intruder photos) */
    public long id;
    /** the file the item stands for; for a hidden item the place it is restored to */
    public String path;
    public String name;
    public String title;
    public String mimeType;
    public int mediaType = TYPE_IMAGE;
    public long size;
    /** ms */
    public long dateTaken;
    /** ms */
    public long dateAdded;
    /** ms, the date the item is grouped and ordered by (dateTaken, else dateAdded) */
    public long time;
    public String bucketId;
    public String bucketName;
    public int width;
    public int height;
    /** content uri string of the item in the media store, for the external player */
    public String uri;
    /** the path the thumbnail is taken from when it differs from path, else null */
    public String thumbnail;
    /** the stored copy of a hidden or recycled item (private album, recycle bin) */
    public String hidePath;

    public boolean selected;
    /** drag-select: the selection before the current range flipped it; null = not flipped */
    public Boolean lastSelected;

    public boolean liked;
    /** true once liked was read from the store */
    public boolean likeChecked;
    /** how often the item was viewed */
    public int frequency;
    /** ms, when it went to the recycle bin */
    public long deleteTime;

    public boolean slimmed;
    public long originalSize;
    public long slimmedSize;

    /** id of the group of look-alike photos it belongs to (similar scan) */
    public long groupId;
    /** similar scan: the photo of its group that is kept (sharpest); "select all" leaves it out */
    public boolean best;
    /** a caption shown for the item (pic-show) */
    public String detail;
    /** the help dialog decodes this item on a plain thread rather than an AsyncTask */
    public boolean loadInThread;

    /** date grouping: the group's key (also its header text), its index and the "more" flag */
    public String groupKey;
    public int sectionIndex;
    public boolean hasMore;

    public MediaItem() {
    }

    /**
     * A file outside the media store. showPath, when given, is where a hidden file is shown
     * (restored) and path is the file itself, which then becomes hidePath.
     */
    public MediaItem(long id, String mimeType, String name, String showPath, String path, long size, long date, int mediaType) {
        this.id = id;
        this.mimeType = mimeType;
        this.name = name;
        if (showPath != null && showPath.length() > 0) {
            this.path = showPath;
            this.hidePath = path;
        } else {
            this.path = path;
        }
        this.size = size;
        this.originalSize = size;
        this.dateTaken = date;
        this.dateAdded = date;
        this.time = date;
        this.mediaType = mediaType;
        if (path != null) {
            File parent = new File(this.path).getParentFile();
            if (parent != null) {
                this.bucketName = parent.getName();
                this.bucketId = String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode());
            }
        }
    }

    public boolean isImage() {
        if (mimeType != null) {
            return mimeType.startsWith("image/");
        }
        return mediaType == TYPE_IMAGE;
    }

    public boolean isVideo() {
        if (mimeType != null) {
            return mimeType.startsWith("video/");
        }
        return mediaType == TYPE_VIDEO;
    }

    public boolean isGif() {
        return "image/gif".equalsIgnoreCase(mimeType)
                || (path != null && path.toLowerCase().endsWith(".gif"));
    }

    /** the file is still there and not empty */
    public boolean isValid() {
        String file = hidePath != null && hidePath.length() > 0 ? hidePath : path;
        if (file == null) {
            return false;
        }
        File f = new File(file);
        return f.isFile() && f.length() > 0;
    }

    /** fills time from the dates known (taken, else added, else the file's date) */
    public void resolveDate() {
        if (dateTaken > 0) {
            time = dateTaken;
        } else if (dateAdded > 0) {
            time = dateAdded;
        } else if (path != null) {
            time = new File(path).lastModified();
        }
        if (dateTaken <= 0) {
            dateTaken = time;
        }
    }

    /** the item for a new file written beside this one (an edited copy) */
    public MediaItem createCopy(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        MediaItem copy = copyState();
        copy.id = 0;
        copy.uri = null;
        copy.path = file.getAbsolutePath();
        copy.name = file.getName();
        copy.size = file.length();
        copy.originalSize = copy.size;
        long now = System.currentTimeMillis();
        copy.dateAdded = now;
        copy.dateTaken = file.lastModified() > 0 ? file.lastModified() : now;
        copy.time = copy.dateTaken;
        return copy;
    }

    /**
     * The item for an edited copy of a hidden item. file is the written copy in the private
     * folder; it is renamed to the private album's form (".name" + hidden suffix) and the copy is
     * shown, when restored, as name beside this item's shown path.
     */
    public MediaItem createHiddenCopy(String name, File file, String outputPath) {
        if (file == null || !file.exists() || name == null) {
            return null;
        }
        File hidden = new File(file.getParent(), "." + name + AppConfig.HIDDEN_SUFFIX);
        if (!file.getAbsolutePath().equals(hidden.getAbsolutePath()) && !file.renameTo(hidden)) {
            hidden = file;
        }
        MediaItem copy = copyState();
        copy.id = 0;
        copy.uri = null;
        copy.name = name;
        copy.hidePath = hidden.getAbsolutePath();
        String shownDir = path != null ? new File(path).getParent() : null;
        if (shownDir == null && outputPath != null) {
            shownDir = new File(outputPath).getParent();
        }
        copy.path = shownDir == null ? copy.hidePath : shownDir + File.separator + name;
        copy.size = hidden.length();
        copy.originalSize = copy.size;
        copy.dateAdded = System.currentTimeMillis();
        return copy;
    }

    /** ends the slimming state once the slimmed file is kept as the item's file */
    public void release() {
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                size = f.length();
            }
        }
        originalSize = size;
        slimmedSize = 0;
        slimmed = false;
        selected = false;
        lastSelected = null;
    }

    private MediaItem copyState() {
        MediaItem copy = new MediaItem();
        copy.id = id;
        copy.path = path;
        copy.name = name;
        copy.title = title;
        copy.mimeType = mimeType;
        copy.mediaType = mediaType;
        copy.size = size;
        copy.dateTaken = dateTaken;
        copy.dateAdded = dateAdded;
        copy.time = time;
        copy.bucketId = bucketId;
        copy.bucketName = bucketName;
        copy.width = width;
        copy.height = height;
        copy.hidePath = hidePath;
        return copy;
    }

    @Override
    public int compareTo(MediaItem another) {
        long a = dateTaken > 0 ? dateTaken : dateAdded;
        long b = another.dateTaken > 0 ? another.dateTaken : another.dateAdded;
        if (a != b) {
            return a > b ? -1 : 1;
        }
        return id == another.id ? 0 : (id > another.id ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        if (path != null || other.path != null) {
            return path != null && path.equals(other.path);
        }
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "MediaItem{" + id + ", " + path + "}";
    }
}
