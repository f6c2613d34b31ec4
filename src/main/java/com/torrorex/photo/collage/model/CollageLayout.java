package com.torrorex.photo.collage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a frame: its design size, background colour, optional overlay picture (drawn over
 * the photos, transparent where they show) and the photo grids in design coordinates.
 */
public class CollageLayout {
    public int width;
    public int height;
    public int backgroundColor;
    public String overlayPath;
    public final List<GridInfo> grids = new ArrayList<>();

    public static class GridInfo {
        public int left;
        public int top;
        public int width;
        public int height;
        /** Path of the photo in the grid ("" = empty). */
        public String image;
        public Transform transform = new Transform();
    }

    public static class Transform {
        /** Degrees, multiple of 90. */
        public float rotation;
        public float scale = 1f;
    }
}
