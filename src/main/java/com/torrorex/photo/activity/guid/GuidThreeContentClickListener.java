package com.torrorex.photo.activity.guid;

import android.view.View;

/** A tap on the page: on to the next page. */
class GuidThreeContentClickListener implements View.OnClickListener {
    private final GuidThreeFragment fragment;

    GuidThreeContentClickListener(GuidThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pageCallback != null) fragment.pageCallback.nextPage();
    }
}
