package com.torrorex.photo.activity.guid;

import android.view.View;

/** The bottom text: "share" outside the first run, else on to the next page. */
class GuidTwoShareClickListener implements View.OnClickListener {
    private final GuidTwoFragment fragment;

    GuidTwoShareClickListener(GuidTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.fromSplash) {
            if (fragment.listener != null) fragment.listener.onShareScreenshot();
        } else if (fragment.pageCallback != null) {
            fragment.pageCallback.nextPage();
        }
    }
}
