package com.torrorex.photo.activity.guid;

import android.view.View;

/** The share button: shares a screenshot. */
class EndPageShareClickListener implements View.OnClickListener {
    private final GuidEndFragment fragment;

    EndPageShareClickListener(GuidEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) fragment.listener.onShareScreenshot();
    }
}
