package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.listener.SelectionListener;

/**
 * The grid screen's cells (grid positions, item index + 4): a tap opens the item, a long press
 * enters edit mode, a flipped selection moves the count.
 */
class WelcomeFragmentListener implements SelectionListener {

    private final BaseGridActivity activity;

    WelcomeFragmentListener(BaseGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        activity.onItemClick(position, view);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return activity.onItemLongClick(position);
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.selectedCount += selected ? 1 : -1;
        activity.updateSelectionState();
    }
}
