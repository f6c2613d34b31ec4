package com.torrorex.photo.activity.guid;

import android.app.Activity;

import com.torrorex.photo.util.FileUtils;

/**
 * First-run set-up, done when the guide opens: the app's folders are made and the storage folder
 * is recorded (AppContext.getStorageDirectory reads it back).
 */
class AppInitializer {
    private AppInitializer() {
    }

    static void init(Activity activity) {
        FileUtils.getDataPath();
        FileUtils.getSharePicDir();
        if (FileUtils.readStorageDirectory() == null) {
            FileUtils.writeStorageDirectory(FileUtils.getStoragePath());
        }
    }
}
