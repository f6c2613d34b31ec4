package com.torrorex.photo.activity;

/**
 * On the main thread after the vault list was reloaded: the pager shows the new list, or closes
 * when it is empty.
 */
class HiddenListUpdater implements Runnable {

    private final MediaPagerActivity activity;

    HiddenListUpdater(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        show(activity);
    }

    /**
     * The pager's pages rebuilt from activity.mediaList, the current index kept inside it.
     */
    static void show(MediaPagerActivity activity) {
        if (activity.isFinishing() || activity.adapter == null) {
            return;
        }
        if (activity.mediaList == null || activity.mediaList.isEmpty()) {
            activity.finish();
            return;
        }
        activity.adapter.setItems(activity.mediaList);
        activity.adapter.notifyDataSetChanged();
        if (activity.position >= activity.mediaList.size()) {
            activity.position = activity.mediaList.size() - 1;
        }
        activity.refreshCurrent();
    }
}
