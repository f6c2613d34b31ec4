package com.torrorex.photo.adapter;

import android.view.View;

/**
 * The guide's black-theme button: opens the main screen in night mode.
 */
class LookLoadTask implements View.OnClickListener {

    private final ViewPagerAdapter adapter;

    LookLoadTask(ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.enterMainActivity(true);
    }
}
