package com.torrorex.photo.activity;

import com.torrorex.photo.task.HideFileTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.RefreshUtils;

/**
 * Hiding of the grid screen's current picture confirmed: it goes into the vault and leaves the
 * grid and the pager.
 */
class HideOkListener extends CopyOkListener {

    HideOkListener(GmGridWithPagerActivity activity) {
        super(activity);
    }

    @Override
    boolean needsParam() {
        return false;
    }

    @Override
    PhotoTask createTask(Object param) {
        return new HideFileTask("hide_file", java.util.Collections.singletonList(media), 1, false);
    }

    @Override
    public void onTaskFinish(String tag) {
        activity.dialog.dismiss();
        activity.items.remove(item);
        if (activity.adapter != null) {
            activity.adapter.setItems(activity.items);
        }
        if (activity.items.isEmpty()) {
            activity.onBackPressed();
        } else {
            activity.pagerAdapter.notifyDataSetChanged();
            activity.refreshCurrentPhoto();
        }
        RefreshUtils.refresh(activity, false);
    }
}
