package com.torrorex.photo.activity;

import android.view.View;

/**
 * The recently added screen's select-all button: all selected when not all were, none otherwise.
 */
class RecentAddSelectAllListener implements View.OnClickListener {

    private final RecentAddActivity activity;

    RecentAddSelectAllListener(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkAll(!"all".equals(v.getTag()));
        activity.updateSelectTitle();
    }
}
