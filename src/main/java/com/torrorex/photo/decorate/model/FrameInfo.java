package com.torrorex.photo.decorate.model;

/**
 * A photo frame. sourceType 0 = built into the app (style = FrameLayoutBuilder style), 1 =
 * downloaded from the store (path = its unpacked folder). downloadUrl/thumbUrl come from the
 * store list; progress = bytes received while downloading.
 */
public class FrameInfo {
    public static final int SOURCE_BUILT_IN = 0;
    public static final int SOURCE_DOWNLOADED = 1;

    public int id;
    public String name;
    public boolean downloaded;
    public String downloadUrl;
    public String thumbUrl;
    public long progress;
    public long total;
    public int sourceType = SOURCE_DOWNLOADED;
    public int style;
    public String path;
}
