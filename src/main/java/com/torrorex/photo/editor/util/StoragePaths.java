package com.torrorex.photo.editor.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the shared storage where pictures are written: camera shots and downloaded
 * photos.
 */
public class StoragePaths {

    private StoragePaths() {
    }

    /**
     * Folder for new camera shots (DCIM/Camera), created when missing; no trailing separator.
     */
    public static String getDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Folder for downloaded photos (Pictures/Gallery), ending with a separator so a file name can
     * be appended.
     */
    public static String getSaveDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Gallery");
        return dir.getAbsolutePath() + File.separator;
    }
}
