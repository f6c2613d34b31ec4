package com.torrorex.photo.activity.guid;

import android.view.View;

/** The bottom "share" text (outside the first run): shares a screenshot. */
class EndPageTextClickListener implements View.OnClickListener {
    private final GuidEndFragment fragment;

    EndPageTextClickListener(GuidEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) fragment.listener.onShareScreenshot();
    }
}
