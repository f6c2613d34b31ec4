package com.torrorex.photo.activity.guid;

import android.view.View;

/** A tap on the page: on to the next page. */
class SixContentClickListener implements View.OnClickListener {
    private final GuidSixFragment fragment;

    SixContentClickListener(GuidSixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) fragment.callback.nextPage();
    }
}
