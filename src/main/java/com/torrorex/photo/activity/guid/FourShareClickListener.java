package com.torrorex.photo.activity.guid;

import android.view.View;

/** The bottom text: "share" outside the first run, else on to the next page. */
class FourShareClickListener implements View.OnClickListener {
    private final GuidFourFragment fragment;

    FourShareClickListener(GuidFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.fromSplash) {
            if (fragment.listener != null) fragment.listener.onShareScreenshot();
        } else if (fragment.callback != null) {
            fragment.callback.nextPage();
        }
    }
}
