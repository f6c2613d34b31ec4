package com.torrorex.photo.activity.guid;

/**
 * A photo as the guide pages see it: its file and when it was taken.
 */
public class GuidPhoto {
    public String path;
    /** ms since 1970 */
    public long takenTime;

    public GuidPhoto(String path, long takenTime) {
        this.path = path;
        this.takenTime = takenTime;
    }
}
