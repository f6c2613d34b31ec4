package com.torrorex.photo.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's enter key runs the search.
 */
class SearchKeyListener implements View.OnKeyListener {

    private final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.search();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
