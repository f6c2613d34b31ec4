package com.torrorex.photo.activity;

import com.torrorex.photo.view.MyGridView;

/**
 * A finger dragged over the recently viewed grid in selection mode flips the cells between where it
 * went down and where it is; lifting it makes the flips final.
 */
class RecentLookDragListener implements MyGridView.GridChangeListener {

    private final RecentLookActivity activity;

    RecentLookDragListener(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
        if (activity.adapter != null && "search".equals(activity.iv_right.getTag())) {
            activity.adapter.setRange(Math.min(fromPos, toPos), Math.max(fromPos, toPos));
        }
    }

    @Override
    public void onDragEnd() {
        if (activity.adapter != null) {
            activity.adapter.clearRange();
        }
    }
}
