package com.torrorex.photo.activity;

/**
 * After the pager closed: the grid scrolls to the cell of the picture last shown (a grid
 * position, item index + 4) and the zoom image goes.
 */
class ScrollBackRunnable implements Runnable {

    private final GmGridWithPagerActivity activity;
    private final int gridPosition;

    ScrollBackRunnable(GmGridWithPagerActivity activity, int gridPosition) {
        this.activity = activity;
        this.gridPosition = gridPosition;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.gridView == null) {
            return;
        }
        activity.gridView.setSelection(gridPosition);
        if (activity.expandedImageView != null) {
            activity.expandedImageView.setVisibility(android.view.View.GONE);
        }
    }
}
