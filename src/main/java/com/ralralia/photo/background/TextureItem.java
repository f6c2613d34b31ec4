package com.ralralia.photo.background;

/**
 * One texture of a group on the texture download screen. state: 0 not downloaded, 2 downloading
 * (progress in percent), 3 downloaded and unpacked.
 */
public class TextureItem {
    public String id;
    public String thumbUrl;
    public String downloadUrl;
    public int state;
    public int progress;
}
