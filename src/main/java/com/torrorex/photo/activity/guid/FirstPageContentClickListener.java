package com.torrorex.photo.activity.guid;

import android.view.View;

/** A tap on the page: on to the next page. */
class FirstPageContentClickListener implements View.OnClickListener {
    private final GuidFirstFragment fragment;

    FirstPageContentClickListener(GuidFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.navListener != null) fragment.navListener.nextPage();
    }
}
