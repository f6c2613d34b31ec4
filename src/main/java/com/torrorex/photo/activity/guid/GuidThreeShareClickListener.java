package com.torrorex.photo.activity.guid;

import android.view.View;

/** The bottom text: "share" outside the first run, else on to the next page. */
class GuidThreeShareClickListener implements View.OnClickListener {
    private final GuidThreeFragment fragment;

    GuidThreeShareClickListener(GuidThreeFragment fragment) {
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
