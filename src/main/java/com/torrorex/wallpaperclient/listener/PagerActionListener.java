package com.torrorex.wallpaperclient.listener;

import com.torrorex.wallpaperclient.model.WallpaperTheme;

/**
 * A theme label of the category pager was tapped; its selected flag has already been toggled.
 */
public interface PagerActionListener {
    void onThemeClick(WallpaperTheme theme);
}
