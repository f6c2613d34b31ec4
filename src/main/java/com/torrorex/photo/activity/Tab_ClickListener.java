package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.view.LastLableView;

/**
 * A tag of the search screen: its text becomes the search.
 */
class Tab_ClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    Tab_ClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof LastLableView) {
            activity.et_search.setText("");
            activity.et_search.append(((LastLableView) v).getLalbe());
            activity.search();
        }
    }
}
