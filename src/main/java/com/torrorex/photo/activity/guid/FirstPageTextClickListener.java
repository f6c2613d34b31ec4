package com.torrorex.photo.activity.guid;

import android.view.View;

/** The bottom text: "share" outside the first run, else on to the next page. */
class FirstPageTextClickListener implements View.OnClickListener {
    private final GuidFirstFragment fragment;

    FirstPageTextClickListener(GuidFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.fromSplash) {
            if (fragment.listener != null) fragment.listener.onShareScreenshot();
        } else if (fragment.navListener != null) {
            fragment.navListener.nextPage();
        }
    }
}
