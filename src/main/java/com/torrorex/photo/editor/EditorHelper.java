package com.torrorex.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.activity.EditedImageSaver;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;

/**
 * Bridges the editor module to the gallery: the media item of a picture file (what the photo
 * editors of the main program read) and the saving of an edited picture beside its source.
 */
public class EditorHelper {

    private static EditorHelper instance;

    public static synchronized EditorHelper getInstance() {
        if (instance == null) {
            instance = new EditorHelper();
        }
        return instance;
    }

    /** The media item of the picture file at path (a shown photo); null for no path. */
    public MediaItem createMediaItem(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        MediaItem item = new MediaItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.title = file.getName();
        item.mimeType = MediaUtils.getMimeType(item.path);
        item.mediaType = MediaItem.TYPE_IMAGE;
        item.size = file.length();
        item.dateAdded = file.lastModified();
        item.dateTaken = file.lastModified();
        item.time = file.lastModified();
        return item;
    }

    /**
     * Writes bitmap as the edited copy of the picture at sourcePath (beside it, registered with
     * the gallery, as the photo editors do). Returns the file written, or null.
     */
    public File saveEdited(Context context, Bitmap bitmap, String sourcePath) {
        return EditedImageSaver.save(createMediaItem(sourcePath), 0, bitmap);
    }
}
