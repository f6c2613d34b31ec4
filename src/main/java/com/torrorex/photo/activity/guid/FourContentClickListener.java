package com.torrorex.photo.activity.guid;

import android.view.View;

/** A tap on the page: on to the next page. */
class FourContentClickListener implements View.OnClickListener {
    private final GuidFourFragment fragment;

    FourContentClickListener(GuidFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) fragment.callback.nextPage();
    }
}
