package com.torrorex.photo.activity;

import android.view.View;

/**
 * The recently viewed screen's select-all button: all selected when not all were, none otherwise.
 */
class ExitSelectClickListener implements View.OnClickListener {

    private final RecentLookActivity activity;

    ExitSelectClickListener(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setAllSelected(!"all".equals(v.getTag()));
        activity.updateSelectionTitle();
    }
}
