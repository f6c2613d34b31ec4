package com.torrorex.wallpaperclient.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.torrorex.wallpaperclient.ResourceIds;

/**
 * A category's label pager turned a page: its indicator dots follow (one dot per page).
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ParentPagerAdapter adapter;
    private final LinearLayout indicatorLayout;

    public PageChangeListener(ParentPagerAdapter adapter, LinearLayout indicatorLayout) {
        this.adapter = adapter;
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View dot = indicatorLayout.getChildAt(i);
            dot.setBackgroundResource(i == position
                    ? ResourceIds.drawable.white_radius_label_image_selected_background_shape
                    : ResourceIds.drawable.white_radius_label_image_background_shape);
        }
    }
}
