package com.torrorex.photo.activity;

import android.graphics.Bitmap;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.RefreshUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

/**
 * Writes the result of a photo editor as a new file beside its source, the way FilterActivity
 * does: the name comes from FileUtils.generateBaseName, the file takes the source's modified
 * date, and the data layer learns of it. For a hidden item (from == 1) the file is first written
 * to a dot-named temp file in the private folder, then turned into the hidden copy
 * (MediaItem.createHiddenCopy) and swapped in HiddenPhotoDao, so the edit stays hidden. A shown
 * item gets MediaItem.createCopy and MediaUtils.replace.
 */
public final class EditedImageSaver {

    private EditedImageSaver() {
    }

    /**
     * Saves bitmap as the edited copy of item. Runs on any thread. Returns the file written, or
     * null when nothing could be written.
     */
    public static File save(MediaItem item, int from, Bitmap bitmap) {
        if (item == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        String sourcePath = from == 1 ? item.hidePath : item.path;
        if (sourcePath == null) {
            return null;
        }
        File source = new File(sourcePath);
        // A hidden file is named "." + shown name + hidden suffix; the new name comes from the
        // shown name (path, where the item is restored to).
        String baseName = FileUtils.generateBaseName(new File(item.path != null ? item.path : sourcePath).getName());
        String outputPath = source.getParent() + File.separator + baseName;
        File file = new File(from == 1
                ? source.getParent() + File.separator + "." + baseName + AppConfig.TEMP_FILE_SUFFIX
                : outputPath);
        file = MediaUtils.getUniqueFile(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A PNG source stays PNG (it may carry transparency); everything else is written as JPEG.
            boolean png = baseName.toLowerCase().endsWith(".png");
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
            if (!RefreshUtils.writeStream(new ByteArrayInputStream(out.toByteArray()), file)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Date date = ImageUtils.getModifiedDate(sourcePath);
        if (date != null) {
            ImageUtils.setModifiedDate(file.getAbsolutePath(), date);
        }
        if (from == 1) {
            MediaItem copy = item.createHiddenCopy(baseName, file, outputPath);
            if (copy != null) {
                HiddenPhotoDao.replace(item, copy);
                if (copy.hidePath != null) {
                    file = new File(copy.hidePath);
                }
            }
        } else {
            MediaItem copy = item.createCopy(file);
            if (copy != null) {
                MediaUtils.replace(item, copy);
            }
        }
        return file;
    }
}
