package com.torrorex.photo.activity;

import android.view.View;

/**
 * The favourites screen's select-all button: all selected when not all were, none otherwise.
 */
class SelectAllToggleListener implements View.OnClickListener {

    private final LikeActivity activity;

    SelectAllToggleListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectAllItems(!"all".equals(v.getTag()));
        activity.updateSelectionTitle();
    }
}
