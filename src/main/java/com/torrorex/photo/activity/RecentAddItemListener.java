package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;

/**
 * The recently added grid's cells: a tap opens the pager, or in selection mode flips the item; a
 * long press enters selection mode; drag-selection changes move the count.
 */
class RecentAddItemListener implements SelectionListener {

    private final RecentAddActivity activity;

    RecentAddItemListener(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        if ("search".equals(activity.iv_right.getTag())) {
            MediaItem item = activity.adapter.getItemAt(position);
            if (item != null) {
                activity.toggleItem(item);
            }
        } else {
            activity.onItemClick(position, view);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        return activity.onItemLongClick(position);
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.selectedCount += selected ? 1 : -1;
        activity.updateSelectTitle();
    }
}
