package com.torrorex.photo.activity.guid;

import android.view.View;

/** A tap on the page: on to the next page. */
class GuidTwoContentClickListener implements View.OnClickListener {
    private final GuidTwoFragment fragment;

    GuidTwoContentClickListener(GuidTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pageCallback != null) fragment.pageCallback.nextPage();
    }
}
