package com.ralralia.gallery.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the picker; holds the activity weakly. MSG_RELOAD_PHOTOS rescans the
 * albums (sent when a new camera shot has been added to the media store).
 */
public class ActivityHandler extends Handler {
    public static final int MSG_RELOAD_PHOTOS = 1;

    private final WeakReference<GalleryCateActivity> activityRef;

    public ActivityHandler(GalleryCateActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<GalleryCateActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        GalleryCateActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == MSG_RELOAD_PHOTOS) {
            activity.reloadPhotos();
        }
    }
}
