package com.torrorex.wallpaperclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A wallpaper category: one page of the category pager with its theme labels.
 */
public class WallpaperCategory implements Serializable {
    public String name;
    public List<WallpaperTheme> themes = new ArrayList<WallpaperTheme>();

    public WallpaperCategory() {
    }

    public WallpaperCategory(String name, List<WallpaperTheme> themes) {
        this.name = name;
        this.themes = themes;
    }
}
