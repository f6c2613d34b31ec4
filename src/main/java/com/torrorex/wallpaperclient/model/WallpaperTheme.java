package com.torrorex.wallpaperclient.model;

import java.io.Serializable;

/**
 * A wallpaper theme shown as a label chip; selected = chosen by the user.
 */
public class WallpaperTheme implements Serializable {
    public String name;
    public boolean selected;

    public WallpaperTheme() {
    }

    public WallpaperTheme(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
