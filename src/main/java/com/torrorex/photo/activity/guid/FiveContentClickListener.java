package com.torrorex.photo.activity.guid;

import android.view.View;

/** A tap on the page: on to the next page. */
class FiveContentClickListener implements View.OnClickListener {
    private final GuidFiveFragment fragment;

    FiveContentClickListener(GuidFiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) fragment.callback.nextPage();
    }
}
