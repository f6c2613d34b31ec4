package com.torrorex.photo.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Scrolling the search screen's tag list puts the keyboard away.
 */
class FileScrollTouchListener implements View.OnTouchListener {

    private final SearchActivity activity;

    FileScrollTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.et_search.getWindowToken(), 0);
            }
        }
        return false;
    }
}
