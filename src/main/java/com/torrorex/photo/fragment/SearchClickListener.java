package com.torrorex.photo.fragment;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.activity.SearchActivity;

/** The title bar's search button (outside select mode): opens the search screen. */
class SearchClickListener implements View.OnClickListener {
    private final AlbumBaseFragment fragment;

    SearchClickListener(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.context != null) {
            fragment.startActivitySafely(new Intent(fragment.context, SearchActivity.class));
        }
    }
}
