package com.torrorex.photo.activity;

import com.torrorex.photo.view.MyGridView;

/**
 * A finger dragged over the favourites grid in selection mode flips the cells between where it
 * went down and where it is; lifting it makes the flips final.
 */
class LikeDragListener implements MyGridView.GridChangeListener {

    private final LikeActivity activity;

    LikeDragListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
        if (activity.gridAdapter != null && "search".equals(activity.iv_right.getTag())) {
            activity.gridAdapter.setRange(Math.min(fromPos, toPos), Math.max(fromPos, toPos));
        }
    }

    @Override
    public void onDragEnd() {
        if (activity.gridAdapter != null) {
            activity.gridAdapter.clearRange();
        }
    }
}
