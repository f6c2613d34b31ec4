package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrorex.wallpaperclient.model.WallpaperTheme;

/**
 * A theme label chip; carries the theme it shows.
 */
public class WallpaperLabelTextView extends TextView {
    private WallpaperTheme wallpaperTheme;

    public WallpaperLabelTextView(Context context) {
        super(context);
    }

    public WallpaperLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperTheme getWallpaperTheme() {
        return wallpaperTheme;
    }

    public void setWallpaperTheme(WallpaperTheme wallpaperTheme) {
        this.wallpaperTheme = wallpaperTheme;
    }
}
