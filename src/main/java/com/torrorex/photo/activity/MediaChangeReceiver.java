/*
 * Reacts to the local media-change broadcast for a MediaCatalogActivity showing the watched
 * bucket, by comparing the bucket's stored count with items.size(). If the counts differ, it
 * reloads at once through reloadHandler when the activity is on top, and otherwise marks the page
 * stale for onResume. Broadcasts are ignored while a task runs or a reload is pending.
 */
package com.torrorex.photo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrorex.photo.GlobalFlags;
import com.torrorex.photo.PageId;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.MediaUtils;

class MediaChangeReceiver extends BroadcastReceiver {
    final MediaCatalogActivity activity;

    MediaChangeReceiver(MediaCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isAppInForeground()) return;
        if (GlobalFlags.taskRunning) return;
        if (activity.items == null || TextUtils.isEmpty(activity.bucketId)) return;
        if (activity.reloading) return;

        // Only the count is compared, so a change that keeps the total the same, such as one
        // removal plus one addition, triggers nothing.
        int nNewSize = MediaUtils.countBucketMedia(activity.bucketId);
        if (activity.items.size() != nNewSize) {
            if (GlobalFlags.isTopActivity(MediaCatalogActivity.class.getCanonicalName())) {
                activity.reloading = true;
                activity.pendingCount = 0;
                activity.reloadHandler.sendEmptyMessage(0);
            } else {
                AppStateUtils.setChanged(PageId.Sub, true);
            }
        }
    }
}
